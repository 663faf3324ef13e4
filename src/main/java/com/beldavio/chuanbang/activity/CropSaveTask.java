/*
 * Saves the cropped image for CropImageActivity and returns its file path. onPreExecute shows a
 * loading dialog whose text depends on uploadType and disables the confirm button. doInBackground
 * crops into activity.bitmap and compresses it to activity.outputFile. onPostExecute then either
 * returns the path as EXTRA_CROP_IMAGE with RESULT_OK and finishes, or reports that nothing was
 * cropped.
 */
package com.beldavio.chuanbang.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.dialog.LoadingDialog;
import com.beldavio.chuanbang.utils.BitmapUtils;

final class CropSaveTask extends AsyncTask<Object, Void, Object> {
	
	final CropConfirmListener listener;
	
	CropSaveTask(CropConfirmListener listener) {
		this.listener = listener;
	} // CropSaveTask

	@Override
	protected final Object doInBackground(Object... params) {
		// 裁切图片
		listener.activity.bitmap = listener.activity.cropImageView.getCroppedImage();
		// A null crop skips the write. onPostExecute reads the same bitmap field to choose its
		// branch.
		if (listener.activity.bitmap != null) {
		    BitmapUtils.compressToFile(listener.activity.bitmap, listener.activity.outputFile);
		} // if
		return null;
	} // doInBackground
	
	@Override
	protected final void onPostExecute(Object result) {
		if (listener.activity.bitmap != null) {
			// Enables the button again before finishing.
			listener.activity.headerRight.setEnabled(true);
			Intent intent = new Intent();
			intent.putExtra("EXTRA_CROP_IMAGE", listener.activity.outputFile.getAbsolutePath());
			listener.activity.setResult(Activity.RESULT_OK, intent);
			listener.activity.finish();
		} else {
		    // 关闭对话框
		    if (listener.activity.loadingDialog != null) {
		    	listener.activity.loadingDialog.hide();
		    } // if
		    // Re-enabling the button here lets the user change the crop and confirm again after
		    // the crop_image_toosmall toast.
		    listener.activity.headerRight.setEnabled(true);
		    Toast.makeText(listener.activity, R.string.crop_image_toosmall, Toast.LENGTH_SHORT).show();
		} // if
	} // onPostExecute

	/**
	 * uploadType 1 uses the avatar text and 2 uses the photo text; any other value gets the
	 * generic loading text.
	 */
	@Override
    protected final void onPreExecute() {
		 // 弹出对话框
	    if (listener.activity.uploadType == 1) {
	    	listener.activity.loadingDialog = LoadingDialog.create(listener.activity);
	    	listener.activity.loadingDialog.setMessage(listener.activity.getResources().getString(R.string.send_avatar_ing));
	    } else if (listener.activity.uploadType == 2) {
	    	listener.activity.loadingDialog = LoadingDialog.create(listener.activity);
	    	listener.activity.loadingDialog.setMessage(listener.activity.getResources().getString(R.string.send_photo_ing));
	    } else {
	    	listener.activity.loadingDialog = LoadingDialog.create(listener.activity);
	    	listener.activity.loadingDialog.setMessage(listener.activity.getResources().getString(R.string.loading));
	    } // if
	    if (listener.activity.loadingDialog != null) {
		    listener.activity.loadingDialog.show();
	    }
	    listener.activity.headerRight.setEnabled(false);
	} // onPreExecute
	
} // CropSaveTask
