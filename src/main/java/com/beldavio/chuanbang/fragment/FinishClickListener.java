/*
 * Click handler that finishes the profile fragment's host activity, which closes the screen
 * holding the fragment.
 */
package com.beldavio.chuanbang.fragment;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

	final TabProfileFragment fragment;

	FinishClickListener(TabProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.getHostActivity().finish();
	}

}
