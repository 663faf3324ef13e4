/*
 * Taps on the row's share area call IntentNavigator.openShare with the suit's picture as a
 * normal-size URL, its askFriendUrl and its share data.
 */
package com.beldavio.chuanbang.feed;

import android.view.View;

import com.beldavio.chuanbang.models.Suit2;
import com.beldavio.chuanbang.utils.AppUtils2;
import com.beldavio.chuanbang.utils.IntentNavigator;

final class SuitClickListener implements View.OnClickListener {
	final HomeFeedAdapter adapter;
	Suit2 suit;

	SuitClickListener(HomeFeedAdapter adapter, Suit2 suit) {
		this.adapter = adapter;
		this.suit = suit;
	}

	public final void onClick(View view) {
		
		// A null suit makes the tap do nothing.
		if (suit!=null)
			IntentNavigator.openShare(
					adapter.activity,
					AppUtils2.toNormalImageUrl(suit.picUrl),
					suit.askFriendUrl, suit.share);
	}
}
