/*
 * Click handler for a feed item's designer area. It logs a MAIN_FEED analytics event, labeled
 * DESIGNER or PROFILE according to the first suit's stylistExt, and then opens the account for
 * that stylistExt.
 */
package com.beldavio.chuanbang.fragment;

import android.view.View;

import com.beldavio.chuanbang.models.WaterfallItem;
import com.beldavio.chuanbang.utils.AnalyticsUtils;
import com.beldavio.chuanbang.utils.IntentNavigator;

final class FeedDesignerClickListener implements View.OnClickListener {

	final HomeFeedAdapter adapter;

	final WaterfallItem item;

	FeedDesignerClickListener(HomeFeedAdapter adapter, WaterfallItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		// Only the first suit is consulted, so item.suits must be non-empty or get(0) throws.
		if ("2".equals(item.suits.get(0).stylistExt)) {
			AnalyticsUtils.trackEventWithParams(adapter.getContext(), "MAIN_FEED", "DESIGNER", item.ownerExt.uid, item.suits.get(0).suitId);
		} else {
			AnalyticsUtils.trackEventWithParams(adapter.getContext(), "MAIN_FEED", "PROFILE", item.ownerExt.uid, item.suits.get(0).suitId);
		}
		IntentNavigator.openOtherPersonAccount(adapter.getContext(), item.suits.get(0).stylistExt);
	}

}
