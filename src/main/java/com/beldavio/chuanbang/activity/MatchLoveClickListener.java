/*
 * Click listener that likes a suit and plays a grow-shrink-grow animation on the tapped image.
 * Each click logs an analytics event; a LikeTask is started only when activity.likeTask is empty,
 * and the three animations are chained through LoveScaleStartListener and LoveScaleEndListener.
 */
package com.beldavio.chuanbang.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.models.Suit2;
import com.beldavio.chuanbang.task.TaskExecutor;
import com.beldavio.chuanbang.utils.AnalyticsUtils;

/**
 * 喜欢单品，并播放放大缩小的动画。
 */
final class MatchLoveClickListener implements
        android.view.View.OnClickListener
{

    final MatchActivity activity;

    private final Suit2 suit;

    MatchLoveClickListener(MatchActivity activity, Suit2 suit)
    {
        this.activity = activity;
        this.suit = suit;
    }

    @Override
    public final void onClick(View v)
    {
        AnalyticsUtils.trackEventWithValue(
                activity.getApplicationContext(), "MATCH", "SUIT_LOVE", suit.suitId);
        // 同一时间只提交一个请求
        if (activity.likeTask == null)
        {
            activity.likeTask = new LikeTask(activity, suit);
            TaskExecutor.executeTask(activity.likeTask);
        }
        // Only ImageView clicks animate; clicks on other views still log and may start the like
        // request.
        if (v instanceof ImageView)
        {
            Animation scaleUp = AnimationUtils.loadAnimation(
                    activity.getApplicationContext(), R.anim.scale_tobig);
            Animation scaleDown = AnimationUtils.loadAnimation(
                    activity.getApplicationContext(), R.anim.scale_tosmall);
            Animation scaleUpAgain = AnimationUtils.loadAnimation(
                    activity.getApplicationContext(), R.anim.scale_tobig2);
            v.startAnimation(scaleUp);
            // Chain: the end of scaleUp starts scaleDown, and the end of scaleDown starts
            // scaleUpAgain, which has no listener and ends the sequence.
            scaleUp.setAnimationListener(new LoveScaleStartListener(this, v, scaleDown));
            scaleDown.setAnimationListener(new LoveScaleEndListener(this, v, scaleUpAgain));
        }
    }
}
