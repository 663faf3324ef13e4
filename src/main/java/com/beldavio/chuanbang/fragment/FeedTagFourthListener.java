/*
 * Click handler that takes entry 3 of the feed item's comments list and opens that entry owner's
 * account; the list needs at least four entries or get(3) throws IndexOutOfBoundsException.
 */
package com.beldavio.chuanbang.fragment;

import android.view.View;

import com.beldavio.chuanbang.models.OwnerResponse;
import com.beldavio.chuanbang.models.WaterfallItem;
import com.beldavio.chuanbang.utils.IntentNavigator;

final class FeedTagFourthListener implements View.OnClickListener {

	final HomeFeedAdapter adapter;

	final WaterfallItem item;

	FeedTagFourthListener(HomeFeedAdapter adapter, WaterfallItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		OwnerResponse response = item.comments.get(3);
		IntentNavigator.openOtherPersonAccount(adapter.getContext(), response.ownerInfo);
	}

}
