/*
 * Opens the account page of the stylist behind a suit when the avatar is clicked, passing
 * suit.stylistExt to IntentNavigator with the adapter's context.
 */
package com.beldavio.chuanbang.fragment;

import android.view.View;

import com.beldavio.chuanbang.models.Suit2;
import com.beldavio.chuanbang.utils.IntentNavigator;

final class ReportClickListener implements View.OnClickListener {
	final HomeUserAdapter adapter;
	final Suit2 comment;
	
	ReportClickListener(HomeUserAdapter adapter, Suit2 comment) {
		this.adapter = adapter;
		this.comment = comment;
	}

	@Override
	public void onClick(View v) {
		IntentNavigator.openOtherPersonAccount(adapter.getContext(), comment.stylistExt);
	}
	
}
