/*
 * Adapts PhotoViewAttacher's view-tap callback to PhotoViewListener, dropping the view and the tap
 * coordinates so that listeners learn only that a tap happened.
 */
package com.beldavio.chuanbang.views.photoview;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Lets a PhotoViewListener hear the library PhotoView's view taps.
 */
public final class PhotoViewTapAdapter implements PhotoViewAttacher.OnViewTapListener {
    final PhotoViewListener listener;

    public PhotoViewTapAdapter(PhotoViewListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onViewTap(View view, float x, float y) {
        listener.onTap();
    }
}
