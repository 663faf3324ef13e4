/*
 * Runs on the activity's thread after MediaScanTask posts message 1. It closes the progress dialog
 * and turns each folderImages entry into an AlbumInfo holding the path count, with the first path
 * as cover. It then flattens every album's paths, behind a placeholder entry, into images and
 * installs a new ImageAdapter.
 */
package com.beldavio.chuanbang.imagescan;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class ScanHandler extends Handler {

	final ImageScanActivity activity;

	ScanHandler(ImageScanActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		int i;
		switch (message.what) {
			case 1:
				activity.progressDialog.dismiss();
				activity.albums = this.activity.folderImages.size() == 0 ? null : new ArrayList();
				// HashMap iteration order is unspecified, so album order, and with it the order of
				// folders in the grid, follows neither folder names nor scan order.
				Iterator entries = activity.folderImages.entrySet().iterator();

				while (entries.hasNext()) {
					Map.Entry entry = (Map.Entry) entries.next();
					AlbumInfo album = new AlbumInfo();
					String key = (String) entry.getKey();
					List imagePaths = (List) entry.getValue();
					album.folderName = key;
					album.count = imagePaths.size();
					// The pre-seeded Camera list can be empty, in which case the cover is null.
					album.coverPath = imagePaths.isEmpty() ? null : (String) imagePaths.get(0);
					activity.albums.add(album);
				}

				// Cell 0 is the camera (ImageAdapter, GridClickListener), so the images start at 1.
				activity.images.add("");
				for (i = 0; i < activity.albums.size(); ++i) {
					activity.images.addAll((Collection) activity.folderImages.get(((AlbumInfo) activity.albums.get(i)).folderName));
				}

				activity.adapter = new ImageAdapter(activity, activity.images, activity.gridView);
				activity.gridView.setAdapter(activity.adapter);
				break;
			default:
				break;
		}
	}
}
