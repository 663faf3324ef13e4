/*
 * Closes the owning ThreeButtonDialog, then reports button index 0 to secondListener when that
 * listener is not null.
 */
package com.beldavio.chuanbang.dialog;

import android.view.View;

final class ButtonZeroListenerB implements View.OnClickListener {
	final ThreeButtonDialog dialog;

	ButtonZeroListenerB(ThreeButtonDialog dialog) {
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
