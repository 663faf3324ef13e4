/*
 * Click listener that closes the login activity by calling finish on it.
 */
package com.beldavio.chuanbang;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

	CloseClickListener(loginActivity loginActivity) {
		this.activity = loginActivity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

	final loginActivity activity;
}
