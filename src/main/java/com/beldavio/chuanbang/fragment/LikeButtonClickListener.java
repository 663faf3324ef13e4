/*
 * Handles a tap on a post's like icon. It switches the icon to the pressed image, starts a like
 * request unless one is already running, and plays a three-step scale animation. ScaleUpListener
 * and ScaleDownListener chain the steps, each starting the next one when the previous one ends.
 */
package com.beldavio.chuanbang.fragment;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.beldavio.chuanbang.FeedDetailHolder;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.models.CircleNews;
import com.beldavio.chuanbang.task.TaskExecutor;

final class LikeButtonClickListener implements View.OnClickListener {
    private final FeedDetailHolder holder;
    final CircleItemAdapter fragment;
    private final CircleNews item;

    private LikeButtonClickListener(CircleItemAdapter fragment2, CircleNews item2, FeedDetailHolder holder2) {
        fragment = fragment2;
        item = item2;
        holder = holder2;
    }

    LikeButtonClickListener(CircleItemAdapter circleItemAdapter, CircleNews item2, FeedDetailHolder holder2, byte b) {
        this(circleItemAdapter, item2, holder2);
    }

    @Override
    public final void onClick(View v) {
        holder.likeIcon.setImageResource(R.drawable.butn_bigzan_p);
        // flipperHelper acts as the in-flight guard, and LikeTask2 clears it when it finishes or
        // is cancelled, so rapid taps send only one request.
        if (fragment.flipperHelper == null) {
            fragment.flipperHelper = new LikeTask2(fragment, item);
            TaskExecutor.executeTask(fragment.flipperHelper);
        }
        CircleNews circleNews = item;
        FeedDetailHolder feedDetailHolder = holder;
        Animation animation3 = AnimationUtils.loadAnimation(fragment.activity, R.anim.scale_tobig);
        Animation animation1 = AnimationUtils.loadAnimation(fragment.activity, R.anim.scale_tosmall);
        Animation animation2 = AnimationUtils.loadAnimation(fragment.activity, R.anim.scale_tobig2);
        feedDetailHolder.likeIcon.startAnimation(animation3);
        // Chain order: when scale_tobig ends, scale_tosmall starts; when scale_tosmall ends,
        // scale_tobig2 starts and the comment area collapses.
        animation3.setAnimationListener(new ScaleUpListener(this, feedDetailHolder, animation1));
        animation1.setAnimationListener(new ScaleDownListener(this, feedDetailHolder, animation2, circleNews));
    }
}
