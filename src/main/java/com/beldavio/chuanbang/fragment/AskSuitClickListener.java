/*
 * Opens the fragment's evaluate dialog for the first suit of a profile row when its feedback
 * control is tapped.
 */
package com.beldavio.chuanbang.fragment;

import android.view.View;

import com.beldavio.chuanbang.models.Suit2;

import java.util.List;

final class AskSuitClickListener implements View.OnClickListener {

	final List suits;

	final ProfileListAdapter adapter;

	AskSuitClickListener(final ProfileListAdapter adapter, List suits) {
		this.adapter = adapter;
		this.suits = suits;
	}

	/**
	 * Reads index 0, so the list must not be empty. ProfileListAdapter attaches this listener only
	 * when the row has at least one suit.
	 */
	public final void onClick(final View view) {
		this.adapter.fragment
				.showEvaluateDialog((Suit2) this.suits.get(0));
	}
}
