/*
 * Queries the media store for JPEG and PNG images ordered by modification date. Each file path is
 * grouped under the name of its parent directory in the activity's folderImages map. Message 1 is
 * then posted to the activity's handler, and within each group the paths keep query order.
 */
package com.beldavio.chuanbang.imagescan;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class MediaScanTask implements Runnable {

	final ImageScanActivity activity;

	MediaScanTask(ImageScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

		Cursor pathCursor = activity.getContentResolver().query(uri, null, "mime_type=? or mime_type=?", new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED);
		// Camera is added up front, so that key exists even with no matching rows.
		activity.folderImages.put("Camera", new ArrayList());

		while (pathCursor.moveToNext()) {
			String path = pathCursor.getString(pathCursor.getColumnIndex("_data"));
			File fileParent = new File(path);
			File parentFolder = fileParent.getParentFile();
			// Only the directory's own name is the key, so directories with the same name in
			// different places share one list.
			String folderName = parentFolder.getName();
			if (!activity.folderImages.containsKey(folderName)) {
				List images = new ArrayList();
				images.add(path);
				activity.folderImages.put(folderName, images);
			} else {
				((List) activity.folderImages.get(folderName)).add(path);
			}
		}

		pathCursor.close();
		activity.handler.sendEmptyMessage(1);
	}
}
