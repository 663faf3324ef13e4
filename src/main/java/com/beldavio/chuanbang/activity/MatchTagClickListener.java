/*
 * Click listener that logs a tag event and opens TagListActivity for the tag carried by the
 * clicked view.
 */
package com.beldavio.chuanbang.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.beldavio.chuanbang.utils.AnalyticsUtils;
import com.beldavio.chuanbang.views.TagInfo;

/**
 * 标签的事件。
 */
final class MatchTagClickListener implements android.view.View.OnClickListener
{

    final MatchActivity activity;

    final TagInfo tagInfo;

    MatchTagClickListener(MatchActivity activity, TagInfo tagInfo)
    {
        this.activity = activity;
        this.tagInfo = tagInfo;
    }

    @Override
    public final void onClick(View v)
    {
        AnalyticsUtils.trackEventWithValue(
                activity.getApplicationContext(), "MATCH", "TAGLIST", tagInfo.label);

        Context context = activity;
        // The tag that is sent comes from the view's tag, not from tagInfo, which only supplies
        // the analytics label; the view must have a tag set.
        String tag = v.getTag().toString();
        Intent intent = new Intent(context, TagListActivity.class);
        intent.putExtra("tag_str", tag);
        context.startActivity(intent);
    }
}
