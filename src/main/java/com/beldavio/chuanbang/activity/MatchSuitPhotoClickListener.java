/*
 * Click listener that logs a photo view for a suit and zooms the suit's large image out of the
 * holder's photo view.
 */
package com.beldavio.chuanbang.activity;

import android.view.View;

import com.beldavio.chuanbang.SuitListHolder;
import com.beldavio.chuanbang.models.Suit2;
import com.beldavio.chuanbang.utils.AnalyticsUtils;
import com.beldavio.chuanbang.utils.AppUtils2;

/**
 * 单品大图查看。
 */
final class MatchSuitPhotoClickListener implements
        android.view.View.OnClickListener
{

    final MatchActivity activity;
    final Suit2 suit;
    final SuitListHolder holder;

    MatchSuitPhotoClickListener(MatchActivity activity, Suit2 suit,
            SuitListHolder holder)
    {
        this.activity = activity;
        this.suit = suit;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v)
    {
        AnalyticsUtils.trackEventWithValue(
                activity.getApplicationContext(), "MATCH", "SUIT_PHOTO_VIEW", suit.suitId);
        // The zoom starts from holder.photo, whichever view was clicked, and uses the large-size
        // url derived from suit.picUrl.
        MatchActivity.zoomImage(activity, holder.photo,
                AppUtils2.toLargeImageUrl(suit.picUrl));
    }
}
