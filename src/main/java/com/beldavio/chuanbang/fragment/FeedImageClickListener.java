/*
 * Opens the account page of the owner of an item's fifth comment. HomeFeedAdapter attaches this
 * listener to the fifth comment avatar slot.
 */
package com.beldavio.chuanbang.fragment;

import android.view.View;

import com.beldavio.chuanbang.models.WaterfallItem;
import com.beldavio.chuanbang.utils.IntentNavigator;

final class FeedImageClickListener implements View.OnClickListener {

	final HomeFeedAdapter adapter;
	final WaterfallItem item;

	FeedImageClickListener(HomeFeedAdapter adapter, WaterfallItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		// Index 4 matches avatarFive, which the adapter shows only when the item has at least five
		// comments.
		IntentNavigator.openOtherPersonAccount(adapter.getContext(),
				item.comments.get(4).ownerInfo);
	}
}
