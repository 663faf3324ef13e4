/*
 * Second link in the like-button pulse chain. When the middle, shrinking animation ends, it starts
 * the last one on the same view, in the same way as BigPulseListener.
 */
package com.beldavio.chuanbang.activity;

import android.view.View;
import android.view.animation.Animation;

final class SmallPulseListener implements Animation.AnimationListener {
    final LikeClickListener outer;
    final View view;
    final Animation nextAnimation;

    SmallPulseListener(LikeClickListener likeClickListener, View view,
            Animation nextAnimation) {
        super();
        this.outer = likeClickListener;
        this.view = view;
        this.nextAnimation = nextAnimation;
    }

    @Override
    public final void onAnimationEnd(Animation anim) {
        // The next step runs only on end, so the final scale step begins after the shrink step has
        // finished and does not overlap it.
        view.startAnimation(nextAnimation);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }

}
