/*
 * Click listener for the home tab. It makes the home tab the only selected one of the five tabs,
 * records a MAIN_FEED analytics event with the value Main, and shows the home fragment.
 */
package com.beldavio.chuanbang;

import android.view.View;

import com.beldavio.chuanbang.utils.AnalyticsUtils;

final class FeedTabClickListener implements View.OnClickListener {

	FeedTabClickListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void onClick(View view) {
		// All five tabs are set explicitly, so only one stays selected whichever tab was active
		// before.
		activity.homeTab.setSelected(true);
		activity.profileTab.setSelected(false);
		activity.helpTab.setSelected(false);
		activity.requestTab.setSelected(false);
		activity.designerTab.setSelected(false);
		AnalyticsUtils.trackEventWithValue(activity.getApplicationContext(),
				"MAIN_FEED", "MAIN_TAB", "Main");
		MainActivity.showHomeFragment(activity);
	}

	final MainActivity activity;
}
