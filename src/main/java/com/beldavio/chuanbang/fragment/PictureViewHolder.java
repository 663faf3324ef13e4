/*
 * Holds the image view of one picture cell, so PictureAdapter can rebind a recycled view from its
 * tag without another lookup.
 */
package com.beldavio.chuanbang.fragment;

import com.beldavio.chuanbang.views.KeepScaleImageView;

final class PictureViewHolder {
    KeepScaleImageView image;
    final PictureAdapter adapter;

    private PictureViewHolder(PictureAdapter fragment2) {
        adapter = fragment2;
    }

    PictureViewHolder(PictureAdapter pictureAdapter, byte b) {
        this(pictureAdapter);
    }
}
