/*
 * Click listener that logs a shopping event for a suit and smoothly moves the pager one page
 * forward; the suit supplies only the event value.
 */
package com.beldavio.chuanbang.activity;

import android.view.View;

import com.beldavio.chuanbang.models.Suit2;
import com.beldavio.chuanbang.utils.AnalyticsUtils;

/**
 * 切换到下一页。
 */
final class MatchShoppingClickListener implements
        android.view.View.OnClickListener
{

    final MatchActivity activity;

    final Suit2 suit;

    MatchShoppingClickListener(MatchActivity activity, Suit2 suit)
    {
        this.activity = activity;
        this.suit = suit;
    }

    @Override
    public final void onClick(View v)
    {
        //埋点 
        AnalyticsUtils.trackEventWithValue(activity.getApplicationContext(), "MATCH", "SUIT_SHOPPING", suit.suitId);
        //切换页面
        int index = activity.viewPager.getCurrentItem();
        // With 4 pages and page 2 shown, index becomes 3 and the pager moves there.
        index = index + 1;
        // When index reaches the adapter count the click is only logged and the page stays.
        if (index < activity.viewPager.getAdapter().getCount())
        {
            activity.viewPager.setCurrentItem(index, true);

        }

    }

}
