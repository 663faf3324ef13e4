/*
 * Calls IntentNavigator.openMatch for one feed item when the row's banner view is tapped, with
 * index 1 and source "MAIN_FEED".
 */
package com.beldavio.chuanbang.feed;

import android.view.View;

import com.beldavio.chuanbang.models.WaterfallItem;
import com.beldavio.chuanbang.utils.IntentNavigator;

final class FeedDetailClickListener
implements View.OnClickListener
{
    final HomeFeedAdapter adapter;
    final WaterfallItem item;

    FeedDetailClickListener(HomeFeedAdapter adapter,WaterfallItem waterfallItem)
    {
    	this.adapter = adapter;
    	this.item = waterfallItem;
    }

    public final void onClick(View view)
    {
      // The only argument that differs from FeedItemClickListener is the index: 1 here, 0 there.
      IntentNavigator.openMatch(adapter.getContext(), this.item, 1, "MAIN_FEED");
    }
}
