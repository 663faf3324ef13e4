/*
 * Writes one bitmap on a worker thread to PhotoFileUtils.getPhotoDir() plus fragment.tempPicPath,
 * the same path GpuSubmitTask deletes after a submit.
 */
package com.beldavio.chuanbang.fragment;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.beldavio.chuanbang.utils.BitmapUtils;
import com.beldavio.chuanbang.utils.PhotoFileUtils;

final class BitmapSaveTask extends AsyncTask {

	final TabGpuFragment fragment;
    private Bitmap bitmap;

    public BitmapSaveTask(TabGpuFragment fragment, Bitmap bitmap) {
		this.fragment = fragment;
		this.bitmap = bitmap;
    }

    @Override
    protected final Object doInBackground(Object[] values) {
		// tempPicPath is read when the task runs, not when it is created.
		BitmapUtils.saveBitmap(PhotoFileUtils.getPhotoDir()
			+ fragment.tempPicPath, bitmap);
		// No onPostExecute is overridden, so this result is never read.
		return true;
    }
}
