package com.beldavio.chuanbang.activity;

import com.beldavio.chuanbang.views.photoview.PhotoViewListener;

/**
 * 点击图片时关闭页面。
 */
final class BrowsePictureCloseCallback implements PhotoViewListener
{

    final BrowsePictureAdapter adapter;

    BrowsePictureCloseCallback(BrowsePictureAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public final void onTap()
    {
        // A tap anywhere on the photo closes adapter.activity as its back button does, with the
        // edited list handed back.
        adapter.activity.finishWithResult();
    }
}
