/*
 * Handles a dialog's confirm button by asking RecommendActivity to capture an image into the given
 * file, then dismissing the dialog it was built with.
 */
package com.beldavio.chuanbang.activity;

import android.app.AlertDialog;
import android.view.View;

import java.io.File;

final class ConfirmFileClickListener implements View.OnClickListener {
	final RecommendActivity activity;
	final AlertDialog dialog;
	final File file;

	ConfirmFileClickListener(RecommendActivity activity, File file, AlertDialog dialog) {
		this.activity = activity;
		this.file = file;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		activity.captureImage(file);
		dialog.dismiss();
	}
}
