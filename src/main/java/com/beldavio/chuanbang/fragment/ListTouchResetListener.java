/*
 * Collapses the fragment's selected post when a touch is released on the view this listener is
 * attached to.
 */
package com.beldavio.chuanbang.fragment;

import android.view.MotionEvent;
import android.view.View;

final class ListTouchResetListener implements View.OnTouchListener {
    ListTouchResetListener(TabDesignerCircleFragment tabdesignercirclefragment) {
        fragment = tabdesignercirclefragment;
    }

    public final boolean onTouch(View view, MotionEvent motionevent) {
        // Action 1 is ACTION_UP. Nothing changes unless a post is selected and currently expanded.
        if (motionevent.getAction() == 1 && fragment.selectedCircle != null
                && fragment.selectedCircle.expanded) {
            fragment.selectedCircle.expanded = false;
            fragment.circleAdapter.notifyDataSetChanged();
        }
        // Returns false so the touch still reaches the view itself.
        return false;
    }

    final TabDesignerCircleFragment fragment;
}
