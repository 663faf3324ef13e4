/*
 * Animation listener that chains one animation to the next: when the animation it listens to ends,
 * it starts nextAnimation on the same view. MatchLoveClickListener sets it on the shrink step, so
 * the final enlarge plays right after.
 */
package com.beldavio.chuanbang.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * 动画结束后播放下一段动画。
 */
final class LoveScaleEndListener implements Animation.AnimationListener
{

    final MatchLoveClickListener parent;
    final View view;
    final Animation nextAnimation;

    LoveScaleEndListener(MatchLoveClickListener parent,
            View view, Animation nextAnimation)
    {
        this.parent = parent;
        this.view = view;
        this.nextAnimation = nextAnimation;
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        view.startAnimation(nextAnimation);
    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {

    }

    @Override
    public final void onAnimationStart(Animation animation)
    {

    }

}
