/*
 * Ok button handler: calls cancel() on the ConfirmDialog, the same call the other two button
 * handlers make.
 */
package com.beldavio.chuanbang.dialog;

import android.view.View;

final class ConfirmDialogOkListener implements View.OnClickListener {

	final ConfirmDialog dialog;

	ConfirmDialogOkListener(ConfirmDialog confirmdialog) {
		dialog = confirmdialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.cancel();
	}

}
