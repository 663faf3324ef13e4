package com.beldavio.chuanbang.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import com.beldavio.chuanbang.utils.AppUtils2;

/**
 * 标签线的加载监听。
 */
final class MatchTagImageLoadListener
        implements com.b.a.b.f.a_2
{

    final MatchActivity activity;

    public MatchTagImageLoadListener(MatchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void a()
    {
        // Only logs; no view changes here or in b().
        AppUtils2.logDebug(
                getClass().getSimpleName(), "onLoadingFailed ");
    }

    @Override
    public final void a(View view)
    {
        // Only tagged views take part; the parent must be a RelativeLayout or the cast throws.
        if (view.getTag() != null)
        {
            MatchActivity.removeTagViews((RelativeLayout) view.getParent());
        }
        AppUtils2.logDebug(
                getClass().getSimpleName(), "onLoadingStarted ");
    }

    @Override
    public final void a(View view, Bitmap arg1)
    {
        AppUtils2.logDebug(
                getClass().getSimpleName(), "onLoadingComplete ");
        // addTagView runs only with a bitmap and a tagged view, matching removeTagViews in
        // a(View).
        if (arg1 != null && view != null && view.getTag() != null)
        {
            activity.addTagView(view);
        }
    }

    @Override
    public final void b()
    {
        AppUtils2.logDebug(
                getClass().getSimpleName(), "onLoadingCancelled ");
    }
}
