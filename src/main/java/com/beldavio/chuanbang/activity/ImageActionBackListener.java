/*
 * Click listener that finishes ImageActionActivity; it holds the activity only so it can call
 * finish() on it.
 */
package com.beldavio.chuanbang.activity;

import android.view.View;

/**
 * 点击后关闭页面。
 */
final class ImageActionBackListener implements
        android.view.View.OnClickListener
{

    final ImageActionActivity activity;

    ImageActionBackListener(ImageActionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.finish();
    }
}
