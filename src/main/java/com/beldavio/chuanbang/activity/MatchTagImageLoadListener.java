/*
 * Image loader callbacks that rebuild the tag views drawn over a match image. When loading starts
 * for a tagged view, the old tag views are cleared from its parent. When a bitmap arrives for a
 * tagged view, MatchActivity.addTagView adds them again.
 */
package com.beldavio.chuanbang.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import com.beldavio.chuanbang.utils.AppUtils2;

/**
 * 标签线的加载监听。
 */
final class MatchTagImageLoadListener
        implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener
{

    final MatchActivity activity;

    public MatchTagImageLoadListener(MatchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason)
    {
        // Only logs; no view changes here or in onLoadingCancelled().
        AppUtils2.logDebug(
                getClass().getSimpleName(), "onLoadingFailed ");
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view)
    {
        // A view without a tag is left alone here and in onLoadingComplete.
        if (view.getTag() != null)
        {
            // The view's parent must be a RelativeLayout, since it is cast to one before its tag
            // views are removed.
            MatchActivity.removeTagViews((RelativeLayout) view.getParent());
        }
        AppUtils2.logDebug(
                getClass().getSimpleName(), "onLoadingStarted ");
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap arg1)
    {
        AppUtils2.logDebug(
                getClass().getSimpleName(), "onLoadingComplete ");
        // addTagView runs only with a bitmap and a tagged view, matching removeTagViews in
        // onLoadingStarted().
        if (arg1 != null && view != null && view.getTag() != null)
        {
            activity.addTagView(view);
        }
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view)
    {
        AppUtils2.logDebug(
                getClass().getSimpleName(), "onLoadingCancelled ");
    }
}
