package com.beldavio.chuanbang.activity;

import android.graphics.Rect;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * 大图缩放的动画。
 */
final class MatchZoomClickListener implements android.view.View.OnClickListener
{

    final MatchActivity activity;
    final Rect startRect;
    final float startScale;
    final View targetView;

    MatchZoomClickListener(MatchActivity activity, Rect startRect,
            float startScale, View targetView)
    {
        this.activity = activity;
        this.startRect = startRect;
        this.startScale = startScale;
        this.targetView = targetView;
    }

    @Override
    public final void onClick(View view)
    {
        // Only one zoom set is tracked; the previous one goes through b() before being replaced.
        if (activity.animator != null)
        {
            activity.animator.b();
        }

        com.a.a.d set = new com.a.a.d();
        // Moves expandedImage back to startRect's top-left corner and startScale on both axes.
        set.a(com.a.a.t.a(activity.expandedImage, "x", new float[]{startRect.left})).a(
                com.a.a.t.a(activity.expandedImage, "y", new float[]{startRect.top}))
                .a(com.a.a.t.a(activity.expandedImage, "scaleX", new float[]{startScale}))
                .a(com.a.a.t.a(activity.expandedImage, "scaleY", new float[]{startScale}));
        set.b(activity.animDuration);
        set.a(new DecelerateInterpolator());
        // Gets this listener so its end callbacks can reach targetView and activity.
        set.a(new MatchZoomAnimatorListener(this));
        set.a();
        activity.animator = set;
    }
}
