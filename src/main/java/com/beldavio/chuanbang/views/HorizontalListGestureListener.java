/*
 * Works on HorizontalListView's package fields: the scroller, the scrolling flag, nextX and maxX.
 * Each handler moves nextX or starts the scroller, then requests a layout, and onLayout clamps the
 * offset and places the children. The scrolling flag is set here and cleared by the list's
 * dispatchTouchEvent on up or cancel.
 */
package com.beldavio.chuanbang.views;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewParent;

/**
 * Turns drags and flings into the list's scroll offset, and taps into item clicks.
 */
final class HorizontalListGestureListener
        extends GestureDetector.SimpleOnGestureListener {
    final HorizontalListView listView;

    HorizontalListGestureListener(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        // A touch stops a running fling, and returning true lets the detector go on to report
        // scrolls, flings and taps.
        this.listView.scroller.forceFinished(true);
        return true;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Only a mostly sideways drag scrolls the list; the enclosing list keeps vertical ones.
        if (!this.listView.scrolling && Math.abs(distanceX) < Math.abs(distanceY)) {
            return false;
        }
        if (!this.listView.scrolling) {
            // From the first sideways drag on, the parent may not take over this gesture.
            this.listView.scrolling = true;
            ViewParent parent = this.listView.getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        // Locking the list guards nextX against onLayout and reset, which are synchronized on it.
        synchronized (this.listView) {
            // distanceX is the previous x minus the current x, so a drag to the left raises nextX;
            // onLayout keeps it within 0 to maxX.
            this.listView.nextX += (int) distanceX;
        }
        this.listView.requestLayout();
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (!this.listView.scrolling) {
            return false;
        }
        synchronized (this.listView) {
            // A finger moving left has negative velocityX, so negating it makes the fling raise
            // the offset, bounded to 0 to maxX.
            this.listView.scroller.fling(this.listView.nextX, 0, (int) -velocityX, 0, 0, this.listView.maxX, 0, 0);
        }
        this.listView.requestLayout();
        return true;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        return this.listView.clickChildAt(e.getX(), e.getY());
    }
}
