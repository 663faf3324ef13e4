package com.beldavio.chuanbang.activity;

import android.view.View;

import com.beldavio.chuanbang.models.Sku;
import com.beldavio.chuanbang.utils.AnalyticsUtils;
import com.beldavio.chuanbang.utils.IntentNavigator;

/**
 * Long-press handler for a SKU row. It logs the same SUIT_SKU_CLICK event as a tap, but opens
 * item.sourceUrl in the browser instead.
 */
final class SuitSkuLongClickListener implements View.OnLongClickListener {
    final Sku item;
    final SuitSkuAdapter adapter;

    SuitSkuLongClickListener(SuitSkuAdapter adapter, Sku item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View v) {
        AnalyticsUtils.trackEventWithValue(adapter.activity.getApplicationContext(), "MATCH",
                "SUIT_SKU_CLICK", item.id);

        IntentNavigator.openUrlInBrowser(adapter.activity, item.sourceUrl);

        // Returning true consumes the long press.
        return true;
    }
}
