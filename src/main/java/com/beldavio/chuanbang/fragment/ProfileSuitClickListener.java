/*
 * Opens the match screen at the first suit of a profile row and records a SUIT_VIEW analytics
 * event with that suit's id. The start index comes from WaterfallItem.findDisplayPosition, using
 * the suit id and the current account id.
 */
package com.beldavio.chuanbang.fragment;

import android.app.Activity;
import android.view.View;

import com.beldavio.chuanbang.models.Suit2;
import com.beldavio.chuanbang.models.WaterfallItem;
import com.beldavio.chuanbang.utils.AccountUtils;
import com.beldavio.chuanbang.utils.AnalyticsUtils;
import com.beldavio.chuanbang.utils.IntentNavigator;

import java.util.List;

final class ProfileSuitClickListener implements View.OnClickListener {
	final ProfileListAdapter adapter;

	final List suits;

	final WaterfallItem profile;

	ProfileSuitClickListener(final ProfileListAdapter adapter,
			WaterfallItem profile, List suits) {
		this.adapter = adapter;
		this.profile = profile;
		this.suits = suits;
	}

	public final void onClick(final View view) {
		
		Activity activity = this.adapter.fragment.getHostActivity();
		// Navigation is skipped when the fragment has no host activity. The analytics event below
		// is still sent, using the fragment's activity field.
		if (activity != null) {
			IntentNavigator.openMatch(
					activity,
					this.profile,
					this.profile
							.findDisplayPosition(
									((Suit2) this.suits.get(0)).suitId,
									AccountUtils.getAccountId()), "PROFILE_OWNER");
		}
		AnalyticsUtils.trackEventWithValue(
				this.adapter.fragment.activity,
				"PROFILE_OWNER",
				"SUIT_VIEW",
				((Suit2) this.suits.get(0)).suitId);
	}

}
