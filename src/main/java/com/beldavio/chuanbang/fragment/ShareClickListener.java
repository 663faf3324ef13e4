/*
 * Opens the account page of the suit's stylist when clicked, passing suit.stylistExt and the
 * adapter's context to IntentNavigator; RecommendAdapter attaches it to each row's avatar.
 */
package com.beldavio.chuanbang.fragment;

import android.view.View;

import com.beldavio.chuanbang.models.Suit2;
import com.beldavio.chuanbang.utils.IntentNavigator;

final class ShareClickListener implements View.OnClickListener {
	
	final RecommendAdapter adapter;
	final Suit2 suit;

	ShareClickListener(RecommendAdapter recommendAdapter, Suit2 suit) {
	    this.adapter = recommendAdapter;
	    this.suit = suit;
	}
	
	@Override
	public void onClick(View v) {
	    IntentNavigator.openOtherPersonAccount(adapter.getContext(), suit.stylistExt);
	}
}
