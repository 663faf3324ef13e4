/*
 * Click listener that zooms the expanded image back to its thumbnail. It cancels any running zoom
 * set, animates activity.expandedImage's x, y and scale to startRect and startScale, and keeps the
 * set in activity.animator. MatchZoomAnimatorListener then restores targetView's alpha and hides
 * the large image.
 */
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
    /**
     * Screen spot the image shrinks back to: its left and top become the target x and y.
     */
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
        // Only one zoom set is tracked; the previous one goes through cancel() before being replaced.
        if (activity.animator != null)
        {
            activity.animator.cancel();
        }

        com.nineoldandroids.animation.AnimatorSet set = new com.nineoldandroids.animation.AnimatorSet();
        // Each ObjectAnimator gets one value, so it animates from the property's current value to
        // that end value.
        set.play(com.nineoldandroids.animation.ObjectAnimator.ofFloat(activity.expandedImage, "x", new float[]{startRect.left})).with(
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(activity.expandedImage, "y", new float[]{startRect.top}))
                .with(com.nineoldandroids.animation.ObjectAnimator.ofFloat(activity.expandedImage, "scaleX", new float[]{startScale}))
                .with(com.nineoldandroids.animation.ObjectAnimator.ofFloat(activity.expandedImage, "scaleY", new float[]{startScale}));
        set.setDuration(activity.animDuration);
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(new MatchZoomAnimatorListener(this));
        set.start();
        activity.animator = set;
    }
}
