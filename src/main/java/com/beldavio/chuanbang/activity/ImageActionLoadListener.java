/*
 * Image loader callbacks that drive the loading spinner of ImageActionActivity and hand the
 * decoded bitmap to it. Loading start shows activity.loadingView and animates it; each of the
 * other three callbacks stops the animation and hides the view, and only completion fills
 * activity.bitmap.
 */
package com.beldavio.chuanbang.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.utils.AppUtils;

/**
 * ImageLoader的加载回调。
 */
final class ImageActionLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    final ImageActionActivity activity;

    ImageActionLoadListener(ImageActionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason)
    {
        AppUtils.stopAnimation(activity.loadingView);
        activity.loadingView.setVisibility(View.GONE);
        // Failure leaves activity.bitmap as it was and tells the user only through a toast.
        activity.showToastResId(R.string.image_action_load_failed);
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view)
    {
        activity.loadingView.setVisibility(View.VISIBLE);
        AppUtils.startLoadingAnimation(activity.loadingView);
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
    {
        AppUtils.stopAnimation(activity.loadingView);
        // Completion is the only callback that sets activity.bitmap; failure and cancel leave it
        // untouched.
        activity.bitmap = loadedImage;
        activity.loadingView.setVisibility(View.GONE);
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view)
    {
        // Same as onLoadingFailed() but shows no toast.
        AppUtils.stopAnimation(activity.loadingView);
        activity.loadingView.setVisibility(View.GONE);
    }
}
