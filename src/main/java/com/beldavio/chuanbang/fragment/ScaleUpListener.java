/*
 * First link of the like-icon animation chain: when the grow animation ends it starts the shrink
 * animation, whose own listener carries the sequence on.
 */
package com.beldavio.chuanbang.fragment;

import android.view.animation.Animation;

import com.beldavio.chuanbang.FeedDetailHolder;

final class ScaleUpListener implements Animation.AnimationListener {
    final FeedDetailHolder holder;
    final Animation nextAnimation;
    final LikeButtonClickListener owner;

    ScaleUpListener(LikeButtonClickListener likeButtonClickListener, FeedDetailHolder feedDetailHolder, Animation animation) {
        owner = likeButtonClickListener;
        holder = feedDetailHolder;
        nextAnimation = animation;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Starting the next step from onAnimationEnd keeps the steps in sequence instead of
        // overlapping on the same icon.
        holder.likeIcon.startAnimation(nextAnimation);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
