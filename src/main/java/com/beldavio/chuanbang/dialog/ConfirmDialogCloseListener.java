/*
 * Single-button handler: calls cancel() on the ConfirmDialog, which dismisses it and fires any
 * OnCancelListener set on it.
 */
package com.beldavio.chuanbang.dialog;

import android.view.View;

final class ConfirmDialogCloseListener implements View.OnClickListener {
    final ConfirmDialog dialog;

    ConfirmDialogCloseListener(ConfirmDialog confirmdialog) {
        dialog = confirmdialog;
    }

	@Override
	public final void onClick(View view) {
        dialog.cancel();
	}

}
