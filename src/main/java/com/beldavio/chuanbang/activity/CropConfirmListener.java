/*
 * Handles the crop confirm button. It disables the button, asks for a new temp file on the SD
 * card, and starts CropSaveTask to write the cropped image there.
 */
package com.beldavio.chuanbang.activity;

import android.view.View;

import com.beldavio.chuanbang.task.TaskExecutor;
import com.beldavio.chuanbang.utils.PhotoFileUtils;

  final class CropConfirmListener implements View.OnClickListener {
	
	final CropImageActivity activity;
	  
    CropConfirmListener(CropImageActivity activity) {
    	this.activity = activity;
	} // CropConfirmListener
	
	@Override
	public final void onClick(View v) {
	  activity.headerRight.setEnabled(false);
	  // When no SD card is mounted, the button is re-enabled and nothing else happens.
	  if (!PhotoFileUtils.isSdcardMounted()) {
		  activity.headerRight.setEnabled(true);
	  } else {
		  activity.outputFile = PhotoFileUtils.getNewSdcardTempFile2();
		  if (activity.outputFile != null) {
			  boolean uploadMode = activity.uploadMode;
			  TaskExecutor.executeTask(new CropSaveTask(this));
	      } // if
	  } // if
	} // onClick
} // CropConfirmListener
