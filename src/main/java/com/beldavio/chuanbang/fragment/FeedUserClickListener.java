/*
 * Opens the account page of the feed item's owner (item.ownerExt) using the adapter's context.
 * HomeFeedAdapter attaches this listener to each row's avatar.
 */
package com.beldavio.chuanbang.fragment;

import android.view.View;

import com.beldavio.chuanbang.models.WaterfallItem;
import com.beldavio.chuanbang.utils.IntentNavigator;

final class FeedUserClickListener implements View.OnClickListener {

	final HomeFeedAdapter adapter;
	final WaterfallItem item;

	FeedUserClickListener(HomeFeedAdapter adapter, WaterfallItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		IntentNavigator.openOtherPersonAccount(adapter.getContext(), item.ownerExt);
	}
}
