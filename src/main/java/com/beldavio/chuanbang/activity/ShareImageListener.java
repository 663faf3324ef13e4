/*
 * Stores the bitmap from a finished image load in both ShareActivity.shareImage and its shareUtil,
 * so either can use it. Failed or cancelled loads keep the base listener's behavior.
 */
package com.beldavio.chuanbang.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class ShareImageListener extends SimpleImageLoadingListener {
    final ShareActivity activity;

    ShareImageListener(ShareActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        activity.shareImage = loadedImage;
        activity.shareUtil.shareImage = loadedImage;
    }
}
