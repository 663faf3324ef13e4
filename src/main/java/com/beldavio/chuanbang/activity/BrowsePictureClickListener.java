package com.beldavio.chuanbang.activity;

import android.view.View;

/**
 * Click listener for BrowsePictureAdapter. Its onClick takes no action.
 */
final class BrowsePictureClickListener implements View.OnClickListener {
    final BrowsePictureAdapter adapter;

    BrowsePictureClickListener(BrowsePictureAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
    }
}
