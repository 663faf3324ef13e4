package com.beldavio.chuanbang.activity;

import android.view.View;

import com.beldavio.chuanbang.R;

/**
 * 缩放动画结束后恢复原图并隐藏大图。
 */
final class MatchZoomAnimatorListener extends com.nineoldandroids.animation.AnimatorListenerAdapter
{
    final MatchZoomClickListener parent;

    MatchZoomAnimatorListener(MatchZoomClickListener parent)
    {
        super();
        this.parent = parent;
    }

    @Override
    public final void onAnimationEnd(com.nineoldandroids.animation.Animator animation)
    {
        // Unlike onAnimationCancel(), onAnimationEnd() also hides the R.id.mask view, which must exist in the activity layout.
        com.nineoldandroids.view.ViewHelper.setAlpha(parent.targetView, 1f);
        parent.activity.expandedImage.setVisibility(View.GONE);
        parent.activity.animator = null;
        View mask = parent.activity.findViewById(R.id.mask);
        mask.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationCancel(com.nineoldandroids.animation.Animator animation)
    {
        // Same reset as onAnimationEnd() minus hiding the mask.
        com.nineoldandroids.view.ViewHelper.setAlpha(parent.targetView, 1f);
        parent.activity.expandedImage.setVisibility(View.GONE);
        parent.activity.animator = null;
    }
}
