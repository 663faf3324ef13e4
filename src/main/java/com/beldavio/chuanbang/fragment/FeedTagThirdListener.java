/*
 * Click handler that takes entry 2 of the feed item's comments list and opens that entry owner's
 * account; the list needs at least three entries or get(2) throws IndexOutOfBoundsException.
 */
package com.beldavio.chuanbang.fragment;

import android.view.View;

import com.beldavio.chuanbang.models.OwnerResponse;
import com.beldavio.chuanbang.models.WaterfallItem;
import com.beldavio.chuanbang.utils.IntentNavigator;

final class FeedTagThirdListener implements View.OnClickListener {

	final HomeFeedAdapter adapter;

	final WaterfallItem item;

	FeedTagThirdListener(HomeFeedAdapter adapter, WaterfallItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		OwnerResponse response = item.comments.get(2);
		IntentNavigator.openOtherPersonAccount(adapter.getContext(), response.ownerInfo);
	}

}
