/*
 * Opens the match screen for a tapped suit in the designer list and records a SUIT_VIEW event
 * under PROFILE_DESIGNER. The screen starts at the index that findDisplayPosition returns for that
 * suit and the current account.
 */
package com.beldavio.chuanbang.fragment;

import android.app.Activity;
import android.view.View;

import com.beldavio.chuanbang.models.Suit2;
import com.beldavio.chuanbang.models.WaterfallItem;
import com.beldavio.chuanbang.utils.AccountUtils;
import com.beldavio.chuanbang.utils.AnalyticsUtils;
import com.beldavio.chuanbang.utils.IntentNavigator;

final class StylistItemClickListener implements View.OnClickListener {

	final Suit2 suit;

	final WaterfallItem stylist;

	final StylistListAdapter adapter;

	StylistItemClickListener(StylistListAdapter adapter,
			Suit2 suit, WaterfallItem stylist) {
		this.adapter = adapter;
		this.suit = suit;
		this.stylist = stylist;
	}

	public final void onClick(final View view) {
		Activity activity = this.adapter.fragment.getHostActivity();
		// The analytics event is sent only while the fragment has a host activity, and the
		// navigation call below runs in both cases.
		if (activity != null) {
			AnalyticsUtils.trackEventWithValue(this.adapter.fragment.activity,
					"PROFILE_DESIGNER", "SUIT_VIEW", this.suit.suitId);
		}
		IntentNavigator.openMatch(
				activity, this.stylist, this.stylist
						.findDisplayPosition(this.suit.suitId,
								AccountUtils.getAccountId()), "PROFILE_DESIGNER");
	}

}
