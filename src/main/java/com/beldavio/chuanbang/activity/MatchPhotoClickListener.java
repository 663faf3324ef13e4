/*
 * Click listener that zooms the match's own photo from imageView into the large view and logs the
 * view event with the match's itemId.
 */
package com.beldavio.chuanbang.activity;

import android.view.View;
import android.widget.ImageView;

import com.beldavio.chuanbang.utils.AnalyticsUtils;
import com.beldavio.chuanbang.utils.AppUtils2;

/**
 * 点击图片查看大图。
 */
final class MatchPhotoClickListener implements
        android.view.View.OnClickListener
{

    final MatchActivity activity;
    final ImageView imageView;

    MatchPhotoClickListener(MatchActivity activity, ImageView imageView)
    {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public final void onClick(View v)
    {
        // The large-size url is derived from match.picUrl, and the animation starts from
        // imageView, not from the clicked view.
        MatchActivity.zoomImage(
                activity, imageView, AppUtils2.toLargeImageUrl(activity.match.picUrl));
        AnalyticsUtils.trackEventWithValue(
                activity.getApplicationContext(), "MATCH", "REQUEST_MATCH_PHOTO_VIEW", activity.match.itemId);
    }
}
