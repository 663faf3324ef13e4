/*
 * Click listener that logs a comment event for one suit and opens CommentsActivity for that suit.
 */
package com.beldavio.chuanbang.activity;

import android.content.Intent;
import android.view.View;

import com.beldavio.chuanbang.models.Suit2;
import com.beldavio.chuanbang.utils.AnalyticsUtils;

/**
 * 查看评论。
 */
final class MatchCommentClickListener implements android.view.View.OnClickListener
{

    final MatchActivity activity;

    private final Suit2 suit;

    MatchCommentClickListener(MatchActivity activity, Suit2 suit)
    {
        this.activity = activity;
        this.suit = suit;
    }

    @Override
    public final void onClick(View v)
    {
        AnalyticsUtils.trackEventWithValue(
                activity.getApplicationContext(), "MATCH", "SUIT_COMMENT", suit.suitId);
        Intent intent = new Intent(activity.getApplicationContext(), CommentsActivity.class);
        // The whole Suit2 goes in the "suit" extra, so Suit2 must be Serializable or Parcelable.
        intent.putExtra("suit", suit);
        // Started for a result with request code 208, so the answer comes back to MatchActivity's
        // onActivityResult.
        activity.startActivityForResult(intent, 208);
    }
}
