package com.beldavio.chuanbang.activity;

import android.view.View;

import com.beldavio.chuanbang.R;

/**
 * 缩放动画结束后恢复原图并隐藏大图。
 */
final class MatchZoomAnimatorListener extends com.a.a.c
{
    final MatchZoomClickListener parent;

    MatchZoomAnimatorListener(MatchZoomClickListener parent)
    {
        super();
        this.parent = parent;
    }

    @Override
    public final void c(com.a.a.a_2 animation)
    {
        // Unlike d(), c() also hides the R.id.mask view, which must exist in the activity layout.
        com.a.c.a_2.a(parent.targetView, 1f);
        parent.activity.expandedImage.setVisibility(View.GONE);
        parent.activity.animator = null;
        View mask = parent.activity.findViewById(R.id.mask);
        mask.setVisibility(View.GONE);
    }

    @Override
    public final void d(com.a.a.a_2 animation)
    {
        // Same reset as c() minus hiding the mask.
        com.a.c.a_2.a(parent.targetView, 1f);
        parent.activity.expandedImage.setVisibility(View.GONE);
        parent.activity.animator = null;
    }
}
