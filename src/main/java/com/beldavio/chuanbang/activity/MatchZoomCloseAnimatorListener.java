package com.beldavio.chuanbang.activity;

/**
 * 动画结束后清空当前动画的引用。
 */
final class MatchZoomCloseAnimatorListener extends com.nineoldandroids.animation.AnimatorListenerAdapter
{

    final MatchActivity activity;

    MatchZoomCloseAnimatorListener(MatchActivity activity)
    {
        super();
        this.activity = activity;
    }

    /**
     * Both callbacks clear activity.animator, so a finished set is not handed to cancel() on the next
     * zoom click.
     */
    @Override
    public final void onAnimationEnd(com.nineoldandroids.animation.Animator animation)
    {
        activity.animator = null;
    }

    @Override
    public final void onAnimationCancel(com.nineoldandroids.animation.Animator animation)
    {
        activity.animator = null;
    }

}
