/*
 * Click handler with the same behavior as ProfileRefreshListener: it resets cropMode to 0, then
 * calls takePhoto on the profile fragment.
 */
package com.beldavio.chuanbang.fragment;

import android.view.View;

final class ProfileRetryListener implements View.OnClickListener {

	final TabProfileFragment fragment;

	ProfileRetryListener(TabProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.cropMode = 0;
		fragment.takePhoto();
	}
	
}
