/*
 * Cancels the AlertDialog it was built with when the bound view is clicked; cancel() also fires
 * any cancel listener set on that dialog.
 */
package com.beldavio.chuanbang.activity;

import android.app.AlertDialog;
import android.view.View;

final class DialogCancelListener implements View.OnClickListener {
	
	final EditSelfInfoActivity activity;
	final AlertDialog dialog;
	
	DialogCancelListener(EditSelfInfoActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.cancel();
	} // onClick
	
}
