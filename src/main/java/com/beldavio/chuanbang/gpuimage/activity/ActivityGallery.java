package com.beldavio.chuanbang.gpuimage.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldavio.chuanbang.BaseActivity;
import com.beldavio.chuanbang.R;

import java.io.File;

/**
 * Shows one photo for confirmation. The photo comes as the intent data or as the EXTRA_PHOTO_FILE
 * path (from the camera or the media picker). Confirming returns result code 199 with the photo's
 * Uri as the data; back returns nothing.
 */
public class ActivityGallery extends BaseActivity implements View.OnClickListener {

	private Uri photoUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);

		photoUri = getIntent().getData();
		String photoFile = getIntent().getStringExtra("EXTRA_PHOTO_FILE");
		if (photoUri == null && !TextUtils.isEmpty(photoFile)) {
			photoUri = Uri.fromFile(new File(photoFile));
		}
		if (photoUri == null) {
			finish();
			return;
		}

		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.titleContainer).setVisibility(View.VISIBLE);
		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("照片");
		findViewById(R.id.finish).setOnClickListener(this);

		ImageView photoView = (ImageView) findViewById(R.id.gallery_photo);
		imageLoader.displayImage(photoUri.toString(), photoView);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.finish) {
			setResult(199, new Intent().setData(photoUri));
		}
		finish();
	}
}
