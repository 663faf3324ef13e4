/*
 * Shows the image paths passed in the data string-list extra in a grid, using ImageAdapter for
 * cells and ChildClickListener for taps.
 */
package com.beldavio.chuanbang.imagescan;

import android.os.Bundle;
import android.widget.GridView;

import com.beldavio.chuanbang.BaseActivity;
import com.beldavio.chuanbang.R;

import java.util.List;

/**
 * 显示文件夹图片列表
 */
public class ShowImageActivity extends BaseActivity{

	private GridView gridView;
	private List images;
	ImageAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_image_activity);

		gridView = (GridView) findViewById(R.id.child_grid);
		// The list from the extra is changed in place below, so the placeholder shifts every real
		// path up by one.
		images = getIntent().getStringArrayListExtra("data");
		// Cell 0 is the camera (ImageAdapter), so the images start at 1.
		images.add(0, "");
		adapter = new ImageAdapter(ShowImageActivity.this, images, gridView);
		gridView.setAdapter(adapter);

		gridView.setOnItemClickListener(new ChildClickListener(ShowImageActivity.this));
	}

}
