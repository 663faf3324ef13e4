/*
 * A click listener that keeps a reference to the home adapter but does nothing when clicked.
 */
package com.beldavio.chuanbang.fragment;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
	final HomeUserAdapter adapter;
	
	EmptyClickListener(HomeUserAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
	}
	
}
