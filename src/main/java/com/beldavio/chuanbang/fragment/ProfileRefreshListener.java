/*
 * Click handler that sets the fragment's cropMode to 0 and then calls takePhoto, so the capture
 * runs with that mode.
 */
package com.beldavio.chuanbang.fragment;

import android.view.View;

final class ProfileRefreshListener implements View.OnClickListener {

	final TabProfileFragment fragment;

	ProfileRefreshListener(TabProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.cropMode = 0;
		fragment.takePhoto();
	}
}
