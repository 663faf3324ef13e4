/*
 * Runnable that calls the fragment's scrollToView with the view captured at construction, so the
 * scroll happens only when run is called.
 */
package com.beldavio.chuanbang.fragment;

import android.view.View;

final class ProfileScrollRunnable implements Runnable {

	final TabProfileFragment fragment;

	final View view;

	ProfileScrollRunnable(TabProfileFragment fragment, View view) {
		this.fragment = fragment;
		this.view = view;
	}

	@Override
	public final void run() {
		fragment.scrollToView(this.view);
	}

}
