/*
 * Handles taps in ShowImageActivity's grid. A tap on any position but 0 opens ActivityGallery with
 * that image's file URI as the intent data. The position indexes straight into the adapter's path
 * list, which holds a placeholder at 0, so no offset is needed.
 */
package com.beldavio.chuanbang.imagescan;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.beldavio.chuanbang.gpuimage.activity.ActivityGallery;

import java.io.File;

final class ChildClickListener implements AdapterView.OnItemClickListener {

	final ShowImageActivity activity;

	ChildClickListener(ShowImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
		// Cell 0 is the adapter's camera button, which hands on no image.
		if (position == 0) {
			return;
		}
		Intent imgIntent = new Intent(activity, ActivityGallery.class);
		imgIntent.setData(Uri.fromFile(new File(activity.adapter.getPath(position))));
		activity.startActivity(imgIntent);
	}
}
