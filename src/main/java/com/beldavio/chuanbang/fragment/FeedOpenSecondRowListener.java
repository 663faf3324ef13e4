/*
 * Click handler that opens the match screen for this feed item at index 1 with source MAIN_FEED;
 * it makes the same call as FeedOpenSecondListener.
 */
package com.beldavio.chuanbang.fragment;

import android.view.View;

import com.beldavio.chuanbang.models.WaterfallItem;
import com.beldavio.chuanbang.utils.IntentNavigator;

final class FeedOpenSecondRowListener implements View.OnClickListener {

	final HomeFeedAdapter adapter;

	final WaterfallItem item;

	FeedOpenSecondRowListener(HomeFeedAdapter adapter, WaterfallItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		IntentNavigator.openMatch(adapter.getContext(), item, 1, "MAIN_FEED");
	}

}
