/*
 * Routes taps in ImageScanActivity's grid: position 0, the camera cell drawn by ImageAdapter,
 * starts a capture through openCamera.
 */
package com.beldavio.chuanbang.imagescan;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.beldavio.chuanbang.gpuimage.activity.ActivityGallery;

import java.io.File;

final class GridClickListener implements AdapterView.OnItemClickListener {
	final ImageScanActivity activity;

	GridClickListener(ImageScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
		if (position == 0) {
			activity.openCamera();
		} else {
			Intent intent = new Intent(activity, ActivityGallery.class);
			// Position maps directly to the adapter list, whose first entry is the placeholder, so
			// the real paths need no offset.
			intent.setData(Uri.fromFile(new File(activity.adapter.getPath(position))));
			activity.startActivity(intent);
		}
	}
}
