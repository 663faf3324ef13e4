/*
 * Click listener that shares the suit stored in the clicked view's tag and logs the share.
 */
package com.beldavio.chuanbang.activity;

import android.view.View;

import com.beldavio.chuanbang.models.Suit2;
import com.beldavio.chuanbang.utils.AnalyticsUtils;
import com.beldavio.chuanbang.utils.AppUtils2;
import com.beldavio.chuanbang.utils.IntentNavigator;

/**
 * 分享。
 */
final class MatchShareClickListener implements
        android.view.View.OnClickListener
{

    final MatchActivity activity;

    MatchShareClickListener(MatchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        // The suit travels in the view's tag, so the listener holds no suit itself; a view with no
        // tag does nothing.
        Suit2 suit = (Suit2) v.getTag();
        if (suit != null)
        {
            // The share gets the normal-size image url, the suit's askFriendUrl and its share
            // data.
            IntentNavigator.openShare(
                    activity.getApplicationContext(),
                    AppUtils2.toNormalImageUrl(suit.picUrl),
                    suit.askFriendUrl, suit.share);

            AnalyticsUtils.trackEventWithValue(
                    activity.getApplicationContext(), "MATCH", "SUIT_SHARE", suit.suitId);
        }
    }

}
