/*
 * Runs at the end of the shrink step of the like animation. It starts the final grow step and
 * collapses the post's comment area, so a liked post closes its comments once the icon has
 * bounced.
 */
package com.beldavio.chuanbang.fragment;

import android.view.View;
import android.view.animation.Animation;

import com.beldavio.chuanbang.FeedDetailHolder;
import com.beldavio.chuanbang.models.CircleNews;

final class ScaleDownListener implements Animation.AnimationListener {
    final FeedDetailHolder holder;
    final CircleNews item;
    final Animation nextAnimation;
    final LikeButtonClickListener owner;

    ScaleDownListener(LikeButtonClickListener likeButtonClickListener, FeedDetailHolder feedDetailHolder, Animation animation, CircleNews circleNews) {
        owner = likeButtonClickListener;
        holder = feedDetailHolder;
        nextAnimation = animation;
        item = circleNews;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The click listener attaches no listener to nextAnimation, so the chain stops after this
        // final step.
        holder.likeIcon.startAnimation(nextAnimation);
        // expanded is cleared together with hiding commentContainer, keeping the flag in step
        // with what is shown.
        item.expanded = false;
        holder.commentContainer.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
