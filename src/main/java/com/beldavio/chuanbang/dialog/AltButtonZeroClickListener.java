/*
 * Click handler for a ThreeButtonDialog button. It dismisses the dialog, then reports button 0 to
 * the dialog's confirmListener if one is set.
 */
package com.beldavio.chuanbang.dialog;

import android.view.View;

final class AltButtonZeroClickListener implements View.OnClickListener {
	final ThreeButtonDialog dialog;

	AltButtonZeroClickListener(ThreeButtonDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		if (dialog.confirmListener != null) {
			dialog.confirmListener.onClick(dialog,0);
		}
	}
}
