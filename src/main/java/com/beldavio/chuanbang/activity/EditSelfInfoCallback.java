/*
 * Gives GpuImageCallback users a reference to EditSelfInfoActivity and declares no methods of its
 * own.
 */
package com.beldavio.chuanbang.activity;

import com.beldavio.chuanbang.gpuimage.activity.GpuImageCallback;

final class EditSelfInfoCallback implements GpuImageCallback {
	
	final EditSelfInfoActivity activity;
	EditSelfInfoCallback(EditSelfInfoActivity activity) {
		this.activity = activity;
	} // EditSelfInfoCallback

} // EditSelfInfoCallback
