/*
 * Animation listener that starts nextAnimation on the same view when its own animation ends.
 * MatchLoveClickListener sets it on the first enlarge step, so the shrink step follows without a
 * gap.
 */
package com.beldavio.chuanbang.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * 连续放大缩小。
 */
final class LoveScaleStartListener implements Animation.AnimationListener
{

    final MatchLoveClickListener parent;
    final View view;
    final Animation nextAnimation;

    LoveScaleStartListener(MatchLoveClickListener parent,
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
