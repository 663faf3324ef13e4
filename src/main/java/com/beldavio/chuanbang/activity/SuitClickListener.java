package com.beldavio.chuanbang.activity;

import android.view.View;

import com.beldavio.chuanbang.models.WaterfallItem;
import com.beldavio.chuanbang.utils.IntentNavigator;

/**
 * Opens the match screen for this row's item at position 0, the suit's own page (the item has no
 * request page), with source "MAIN_FEED".
 */
final class SuitClickListener implements View.OnClickListener {
    final TagSuitAdapter adapter;
    final WaterfallItem suit;

    SuitClickListener(TagSuitAdapter adapter, WaterfallItem suit) {
        this.adapter = adapter;
        this.suit = suit;
    }

    public final void onClick(View v) {
        IntentNavigator.openMatch(adapter.getContext(), suit, 0, "MAIN_FEED");
    }
}
