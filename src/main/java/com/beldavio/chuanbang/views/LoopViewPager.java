/*
 * A ViewPager that fakes endless looping by exposing a large virtual page count, with
 * toRealPosition mapping a virtual position back by modulo. Callers pass real positions, which the
 * setCurrentItem overrides and setRealPosition shift by centerOffset. centerOffset is a multiple
 * of pageCount near the middle, so virtual and real positions agree modulo pageCount and there is
 * room to swipe far in either direction.
 */
package com.beldavio.chuanbang.views;

import android.content.Context;
import android.support.v4.view.ViewPager;

public class LoopViewPager
        extends ViewPager {
    LoopPageListener callback;
    int position;
    int pageCount;
    int virtualCount;
    private int centerOffset;
    private LoopPageChangeListener changeListener;

    public LoopViewPager(Context context, int pageCount, LoopPageListener callback) {
        super(context);
        this.pageCount = pageCount;
        // With no pages, the pager gets no adapter, listener or callback.
        if (pageCount == 0) {
            return;
        }
        if (pageCount == 1) {
            this.virtualCount = 1;
        } else {
            this.virtualCount = 100000;
        }

        setAdapter(new LoopPagerAdapter(this, (byte) 0));
        // start at a multiple of pageCount near the middle of the virtual pages
        this.centerOffset = ((100000 / this.pageCount) / 2 * this.pageCount);
        // -1 maps to centerOffset. With 3 pages: 100000/3 = 33333, /2 = 16666, ×3 = 49998, and
        // 49998 % 3 = 0, so the pager opens on real page 0.
        setCurrentItem(-1, false);
        this.callback = callback;
        this.changeListener = new LoopPageChangeListener(this, (byte) 0);
        setOnPageChangeListener(this.changeListener);
    }

    static int toRealPosition(LoopViewPager pager, int position) {
        return position % pager.pageCount;
    }

    public final void setRealPosition(int position) {
        // The listener is detached during the jump so it does not report this programmatic move.
        setOnPageChangeListener(null);
        if (position < 0) {
            position = this.centerOffset;
        } else {
            position = this.centerOffset + position;
        }
        super.setCurrentItem(position, false);
        setOnPageChangeListener(this.changeListener);
    }

    @Override
    public void setCurrentItem(int position) {
        if (position < 0) {
            position = this.centerOffset;
        } else {
            position = this.centerOffset + position;
        }
        super.setCurrentItem(position);
    }

    @Override
    public void setCurrentItem(int position, boolean smoothScroll) {
        if (position < 0) {
            position = this.centerOffset;
        } else if (position < this.pageCount) {
            // Real positions are shifted; virtual indices passed by the base pager are kept.
            position += this.centerOffset;
        }
        super.setCurrentItem(position, smoothScroll);
    }
}
