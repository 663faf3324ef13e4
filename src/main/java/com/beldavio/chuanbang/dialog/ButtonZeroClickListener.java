/*
 * Click handler that closes the ThreeButtonDialog and then notifies its secondListener, if there
 * is one, with button index 0.
 */
package com.beldavio.chuanbang.dialog;

import android.view.View;

final class ButtonZeroClickListener implements View.OnClickListener {
	final ThreeButtonDialog dialog;

	ButtonZeroClickListener(ThreeButtonDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		if (dialog.secondListener != null) {
			dialog.secondListener.onClick(dialog,0);
		}
	}
}
