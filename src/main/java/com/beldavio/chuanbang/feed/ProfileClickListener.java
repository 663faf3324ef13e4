/*
 * Taps on the stylist avatar log an analytics event under MAIN_FEED with the owner's uid and the
 * first suit's id, then open the first suit's stylist account.
 */
package com.beldavio.chuanbang.feed;

import android.view.View;

import com.beldavio.chuanbang.models.WaterfallItem;
import com.beldavio.chuanbang.utils.AnalyticsUtils;
import com.beldavio.chuanbang.utils.IntentNavigator;

final class ProfileClickListener 
implements View.OnClickListener
{
    final HomeFeedAdapter adapter;
    final WaterfallItem item;

    ProfileClickListener(HomeFeedAdapter adapter,WaterfallItem waterfallItem)
    {
    	this.adapter = adapter;
    	this.item = waterfallItem;
    }

    public final void onClick(View view)
    {
      // The label is DESIGNER or PROFILE depending on whether stylistExt equals "2"; only the
      // label differs between the two calls, and navigation follows either way.
      if ("2".equals(this.item.suits.get(0).stylistExt))
        AnalyticsUtils.trackEventWithParams(adapter.getContext(), "MAIN_FEED", "DESIGNER", this.item.ownerExt.uid, this.item.suits.get(0).suitId);
      else
        AnalyticsUtils.trackEventWithParams(adapter.getContext(), "MAIN_FEED", "PROFILE", this.item.ownerExt.uid, this.item.suits.get(0).suitId);
      IntentNavigator.openOtherPersonAccount(adapter.getContext(), this.item.suits.get(0).stylistExt);
    }
}
