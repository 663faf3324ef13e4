/*
 * Taps on the row's amount area call IntentNavigator.openMatch from the adapter's activity, with
 * the index computed in HomeFeedAdapter.getView: the display position plus one.
 */
package com.beldavio.chuanbang.feed;

import android.view.View;

import com.beldavio.chuanbang.models.WaterfallItem;
import com.beldavio.chuanbang.utils.IntentNavigator;

/**
 * 多少件衣服
 */
final class ItemIndexClickListener implements View.OnClickListener {
	final HomeFeedAdapter adapter;
	private final WaterfallItem item;
	private int index;

	ItemIndexClickListener(HomeFeedAdapter adapter, WaterfallItem item,
			int index) {
		this.adapter = adapter;
		this.item = item;
		this.index = index;
	}

	public final void onClick(View view) {
		IntentNavigator.openMatch(adapter.activity, this.item, this.index,
				"MAIN_FEED");
	}

}
