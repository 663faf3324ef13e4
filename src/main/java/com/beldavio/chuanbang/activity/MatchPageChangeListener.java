/*
 * Keeps MatchActivity's radio tabs in step with the ViewPager's selected page, and redraws the
 * pager layout while pages scroll.
 */
package com.beldavio.chuanbang.activity;

import android.support.v4.view.ViewPager;

/**
 * 切换。
 */
final class MatchPageChangeListener implements
        ViewPager.OnPageChangeListener
{

    final MatchActivity activity;

    MatchPageChangeListener(MatchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int index)
    {
        activity.showPage(activity.viewPager, index);
        // 更新Radio状态。
        // 必须先取消checkedListener。
        activity.tabs.setOnCheckedChangeListener(null);
        // Radio ids are used as page indexes here, the same mapping MatchTabCheckListener uses in
        // the other direction.
        activity.tabs.check(index);
        activity.tabs.setOnCheckedChangeListener(activity.checkListener);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels)
    {
        if (activity.pagerLayout != null)
        {
            // Called on every scroll frame, so the container redraws as the pages move.
            activity.pagerLayout.invalidate();
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state)
    {

    }
}
