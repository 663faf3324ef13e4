/*
 * Click listener that logs a tag-list event with its position and asks MatchActivity to request a
 * match for activity.match.
 */
package com.beldavio.chuanbang.activity;

import android.view.View;

import com.beldavio.chuanbang.utils.AnalyticsUtils;

/**
 * 查看搭配列表。
 */
final class MatchTagListClickListener implements android.view.View.OnClickListener
{

    final MatchActivity activity;

    final int position;

    MatchTagListClickListener(MatchActivity activity, int position)
    {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(View v)
    {
        AnalyticsUtils.trackEventWithValue(
                activity.getApplicationContext(), "MATCH", "TAGLIST", position + "");
        MatchActivity.requestMatch(activity, activity.match);
    }

}
