package com.beldavio.chuanbang.views.photoview;

/**
 * Hears a tap on a photo.
 */
public interface PhotoViewListener {
    void onTap();
}
