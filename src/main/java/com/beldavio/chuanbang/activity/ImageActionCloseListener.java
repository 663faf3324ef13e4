/*
 * Click listener that closes ImageActionActivity by calling finish(), with no result set and no
 * other cleanup here.
 */
package com.beldavio.chuanbang.activity;

import android.view.View;

/**
 * 关闭页面。
 */
final class ImageActionCloseListener implements
        android.view.View.OnClickListener
{

    final ImageActionActivity activity;

    ImageActionCloseListener(ImageActionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.finish();
    }
}
