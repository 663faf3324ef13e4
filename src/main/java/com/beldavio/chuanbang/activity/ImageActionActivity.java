/*
 * Shows one image full-screen from the URL in the EXTRA_URL extra, and closes at once if that
 * extra is missing. A small version of the image loads into the thumbnail view as a quick preview,
 * while the large version loads into the main view with a load listener. Tapping the surrounding
 * window and tapping the image each go to a separate listener. onDestroy detaches the shown image
 * and recycles the held bitmap when there is one.
 */
package com.beldavio.chuanbang.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.beldavio.chuanbang.BaseActivity;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.utils.AppUtils2;
import com.beldavio.chuanbang.utils.DisplayOptions;

public class ImageActionActivity extends BaseActivity {
	
	View windowView;
	ImageView thumbView;
	ImageView imageView;
	ImageView loadingView;
	Bitmap bitmap;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.image_action);
        
		if (getIntent() == null || getIntent().getStringExtra("EXTRA_URL") == null) {
			finish();
			// Returning here skips the view setup, because none of it can work without a URL.
			return;
		}
		
		String url = getIntent().getStringExtra("EXTRA_URL");
		
		windowView = findViewById(R.id.window);
		thumbView = (ImageView) windowView.findViewById(R.id.thumb);
		imageView = (ImageView) windowView.findViewById(R.id.image);
		loadingView = (ImageView) windowView.findViewById(R.id.loading);
		
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.displayImage(AppUtils2.toSmallImageUrl(url), thumbView);
		// Both URLs are derived from the same extra; only the large-image request reports its
		// progress to ImageActionLoadListener.
		imageLoader.displayImage(AppUtils2.toLargeImageUrl(url), imageView, DisplayOptions.photoOptions, new ImageActionLoadListener(this));
	
		windowView.findViewById(R.id.window).setOnClickListener(new ImageActionCloseListener(this));
		windowView.findViewById(R.id.image).setOnClickListener(new ImageActionBackListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Cleanup failures are only printed, so destruction finishes either way.
		try {
			if (imageView != null) {
				imageView.setImageBitmap(null);
			}
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
				System.gc();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
}
