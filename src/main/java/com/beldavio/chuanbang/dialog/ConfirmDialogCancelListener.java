/*
 * Cancel button handler: calls cancel() on the ConfirmDialog, which dismisses it and fires any
 * OnCancelListener set on it.
 */
package com.beldavio.chuanbang.dialog;

import android.view.View;

final class ConfirmDialogCancelListener implements View.OnClickListener {

	final ConfirmDialog dialog;

	ConfirmDialogCancelListener(ConfirmDialog confirmdialog) {
		dialog = confirmdialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.cancel();
	}

}
