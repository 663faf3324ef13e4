/*
 * Tracks one picture load for BrowsePictureAdapter. The progress view is shown when loading starts
 * and hidden on completion, failure or cancel. A loaded bitmap goes into the PhotoView and is also
 * stored as imageHolder's tag, while a failed load shows a toast and a placeholder.
 */
package com.beldavio.chuanbang.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.utils.ToastUtils;
import uk.co.senab.photoview.PhotoView;

final class PhotoLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

	final BrowsePictureAdapter adapter;
	
	final View progressView;
	final PhotoView photoView;
	final View imageHolder;
	
	PhotoLoadListener(BrowsePictureAdapter adapter, View progressView, PhotoView photoView, View imageHolder) {
		this.adapter = adapter;
		this.progressView = progressView;
		this.photoView = photoView;
		this.imageHolder = imageHolder;
	} // PhotoLoadListener
	
	@Override
	public final void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
		progressView.setVisibility(View.GONE);
		ToastUtils.showToastResId2(adapter.activity, R.string.crop_query_failed);
		// 设置占位图片
		photoView.setImageResource(R.drawable.bg_default_pic);
        // The placeholder is drawn at half size on both axes with zoom turned off, so it cannot be
        // pinch-zoomed like a photo.
        photoView.setScaleX(0.50f);
        photoView.setScaleY(0.50f);
        photoView.setZoomable(false);
	} // onLoadingFailed

	@Override
	public final void onLoadingStarted(String imageUri, View view) {
		progressView.setVisibility(View.VISIBLE);
	} // onLoadingStarted

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		progressView.setVisibility(View.GONE);
		photoView.setImageBitmap(bitmap);
		// Storing the bitmap on the holder view lets it be read back later from that view's tag.
		imageHolder.setTag(bitmap);
	} // onLoadingComplete

	@Override
	public final void onLoadingCancelled(String imageUri, View view) {
		progressView.setVisibility(View.GONE);
	} // onLoadingCancelled
	
}
