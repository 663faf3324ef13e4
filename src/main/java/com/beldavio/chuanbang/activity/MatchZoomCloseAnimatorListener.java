package com.beldavio.chuanbang.activity;

/**
 * 动画结束后清空当前动画的引用。
 */
final class MatchZoomCloseAnimatorListener extends com.a.a.c
{

    final MatchActivity activity;

    MatchZoomCloseAnimatorListener(MatchActivity activity)
    {
        super();
        this.activity = activity;
    }

    /**
     * Both callbacks clear activity.animator, so a finished set is not handed to b() on the next
     * zoom click.
     */
    @Override
    public final void c(com.a.a.a_2 animation)
    {
        activity.animator = null;
    }

    @Override
    public final void d(com.a.a.a_2 animation)
    {
        activity.animator = null;
    }

}
