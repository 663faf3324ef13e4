/*
 * Chains the like-button pulse. When the animation it listens to ends, it starts the next
 * animation on the same view, so LikeClickListener can run its scale steps one after another.
 */
package com.beldavio.chuanbang.activity;

import android.view.View;
import android.view.animation.Animation;

final class BigPulseListener implements Animation.AnimationListener {
    final LikeClickListener outer;
    final View view;
    final Animation nextAnimation;

    BigPulseListener(LikeClickListener likeClickListener, View view,
            Animation nextAnimation) {
        super();
        this.outer = likeClickListener;
        this.view = view;
        this.nextAnimation = nextAnimation;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The next step starts from onAnimationEnd, not together with the first one, so the two
        // scale steps play in sequence and do not overlap.
        view.startAnimation(nextAnimation);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
