/*
 * Opens the match screen for a suit at a given display position, with the source "MAIN_FEED".
 * TagSuitAdapter passes the suit's found position plus one.
 */
package com.beldavio.chuanbang.activity;

import android.view.View;

import com.beldavio.chuanbang.models.WaterfallItem;
import com.beldavio.chuanbang.utils.IntentNavigator;

final class SuitDetailListener implements View.OnClickListener {
    final TagSuitAdapter adapter;
    private final WaterfallItem suit;
    /**
     * The position is fixed when the row is bound. Rebinding the row creates a new listener
     * instead of updating this one.
     */
    private int position = 0;

    SuitDetailListener(TagSuitAdapter adapter, WaterfallItem suit, int position) {
        this.adapter = adapter;
        this.suit = suit;
        this.position = position;
    }
    @Override
    public final void onClick(View v) {
        IntentNavigator.openMatch(adapter.context, suit, position ,"MAIN_FEED");
    }
}
