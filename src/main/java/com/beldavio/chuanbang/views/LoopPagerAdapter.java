/*
 * Each virtual position is turned into a real one by LoopViewPager.toRealPosition before the
 * callback builds its page. The page view itself is the key object the ViewPager keeps for that
 * position.
 */
package com.beldavio.chuanbang.views;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Serves virtualCount pages, each built by the pager's callback for its real position.
 */
final class LoopPagerAdapter
        extends PagerAdapter {
    final LoopViewPager pager;

    private LoopPagerAdapter(LoopViewPager pager) {
        this.pager = pager;
    }

    /**
     * The byte argument is ignored; this only calls the private constructor.
     */
    LoopPagerAdapter(LoopViewPager pager, byte unused) {
        this(pager);
    }

    @Override
    public final int getCount() {
        return this.pager.virtualCount;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // The pager's callback must be set before any page is built, or this throws
        // NullPointerException.
        View view = this.pager.callback.createPageView(LoopViewPager.toRealPosition(this.pager, position));
        container.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // The key object is the view added in instantiateItem, so it is removed directly.
        container.removeView((View) object);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
