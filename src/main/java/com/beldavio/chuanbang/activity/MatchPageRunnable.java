/*
 * Runnable that moves the pager to activity.index with a smooth scroll.
 */
package com.beldavio.chuanbang.activity;

/**
 * 切换到当前记录的分页。
 */
final class MatchPageRunnable implements Runnable
{
    final MatchActivity activity;

    MatchPageRunnable(MatchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        activity.viewPager.setCurrentItem(activity.index, true);

        // A move to the page already shown raises no page change, so page 0, where the pager
        // starts, is shown directly.
        if (activity.index == 0)
        {
            activity.showPage(activity.viewPager, 0);
        }
    }
}
