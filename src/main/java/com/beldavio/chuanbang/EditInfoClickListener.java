/*
 * Click listener that opens EditSelfInfoActivity from MainActivity and then cancels the dialog
 * passed to it.
 */
package com.beldavio.chuanbang;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.beldavio.chuanbang.activity.EditSelfInfoActivity;

final class EditInfoClickListener implements android.view.View.OnClickListener {

	EditInfoClickListener(MainActivity mainActivity, AlertDialog alertdialog) {
		activity = mainActivity;
		dialog = alertdialog;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, EditSelfInfoActivity.class);
		activity.startActivity(intent);
		// The dialog is cancelled after the activity starts, so it is not still showing when the
		// user comes back.
		dialog.cancel();
	}

	final MainActivity activity;
	final AlertDialog dialog;
}
