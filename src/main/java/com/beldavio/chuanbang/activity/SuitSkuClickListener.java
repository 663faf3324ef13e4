package com.beldavio.chuanbang.activity;

import android.view.View;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.models.Sku;
import com.beldavio.chuanbang.utils.AnalyticsUtils;
import com.beldavio.chuanbang.utils.IntentNavigator;

/**
 * Tap handler for one SKU row. It logs a MATCH/SUIT_SKU_CLICK event with the item id, then opens
 * item.sourceUrl in the in-app web view.
 */
final class SuitSkuClickListener implements View.OnClickListener {
    final Sku item;
    final SuitSkuAdapter adapter;

    SuitSkuClickListener(SuitSkuAdapter adapter, Sku item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        AnalyticsUtils.trackEventWithValue(adapter.activity.getApplicationContext(), "MATCH",
                "SUIT_SKU_CLICK", item.id);

        IntentNavigator.openWebView(adapter.activity,
                adapter.activity.getString(R.string.match_good), item.sourceUrl);
    }
}
