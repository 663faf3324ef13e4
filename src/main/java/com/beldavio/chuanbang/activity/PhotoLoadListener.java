package com.beldavio.chuanbang.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.utils.ToastUtils;
import com.beldavio.chuanbang.views.photoview.PhotoView;

/**
 * Updates a page's progress view, photo view and holder tag as the image loader reports back.
 */
final class PhotoLoadListener implements com.b.a.b.f.a_2 {

	final BrowsePictureActivity.TestAdapter adapter;
	
	final View progressView;
	final PhotoView photoView;
	final View imageHolder;
	
	PhotoLoadListener(BrowsePictureActivity.TestAdapter adapter, View progressView, PhotoView photoView, View imageHolder) {
		this.adapter = adapter;
		this.progressView = progressView;
		this.photoView = photoView;
		this.imageHolder = imageHolder;
	} // PhotoLoadListener
	
	@Override
	public final void a() {
		// Hides progress, shows the crop_query_failed toast, and shows the default picture at half
		// scale.
		progressView.setVisibility(View.GONE);
		ToastUtils.showToastResId2(adapter.activity, R.string.crop_query_failed);
		// 设置占位图片
		photoView.setImageResource(R.drawable.bg_default_pic);
        photoView.setScaleX(0.50f);
        photoView.setScaleY(0.50f);
        photoView.a();
	} // a

	@Override
	public final void a(View view) {
		progressView.setVisibility(View.VISIBLE);
	} // a

	@Override
	public final void a(View view, Bitmap bitmap) {
		progressView.setVisibility(View.GONE);
		photoView.setImageBitmap(bitmap);
		// The loaded bitmap is kept in the holder's tag so it can be read back from the view
		// later.
		imageHolder.setTag(bitmap);
	} // a

	@Override
	public final void b() {
		progressView.setVisibility(View.GONE);
	} // b
	
}
