/*
 * Handles taps on a feed row's main photo by calling IntentNavigator.openMatch with index 0 and
 * source "MAIN_FEED".
 */
package com.beldavio.chuanbang.feed;

import android.view.View;

import com.beldavio.chuanbang.models.WaterfallItem;
import com.beldavio.chuanbang.utils.IntentNavigator;

final class FeedItemClickListener implements View.OnClickListener
{
    final HomeFeedAdapter adapter;
    final WaterfallItem item;

    FeedItemClickListener(HomeFeedAdapter adapter,WaterfallItem item)
    {
    	this.adapter = adapter;
    	this.item = item;
    }

    public final void onClick(View view)
    {
      // FeedDetailClickListener uses 1 and ItemIndexClickListener uses a computed index, so this
      // index is what tells the taps apart.
      IntentNavigator.openMatch(adapter.getContext(), this.item, 0, "MAIN_FEED");
    }
}
