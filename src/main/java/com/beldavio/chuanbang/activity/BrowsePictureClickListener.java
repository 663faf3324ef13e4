package com.beldavio.chuanbang.activity;

import android.view.View;

/**
 * Click listener for BrowsePictureActivity$TestAdapter. Its onClick takes no action.
 */
final class BrowsePictureClickListener implements View.OnClickListener {
    final BrowsePictureActivity$TestAdapter adapter;

    BrowsePictureClickListener(BrowsePictureActivity$TestAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
    }
}
