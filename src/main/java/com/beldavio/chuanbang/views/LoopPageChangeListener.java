package com.beldavio.chuanbang.views;

import android.support.v4.view.ViewPager;

/**
 * Passes each selected page on to the pager's callback as a real position, and keeps it in
 * LoopViewPager.position.
 */
final class LoopPageChangeListener
        implements ViewPager.OnPageChangeListener {
    final LoopViewPager pager;

    private LoopPageChangeListener(LoopViewPager pager) {
        this.pager = pager;
    }

    LoopPageChangeListener(LoopViewPager pager, byte unused) {
        this(pager);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        this.pager.position = LoopViewPager.toRealPosition(this.pager, position);
        if (this.pager.callback != null) {
            this.pager.callback.onPageChanged(this.pager.position);
        }
    }
}
