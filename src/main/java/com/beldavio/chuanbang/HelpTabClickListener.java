/*
 * Click listener for the help tab. It makes the help tab the only selected one of the five tabs,
 * records a MAIN_FEED analytics event with the value Help, and shows the help fragment.
 */
package com.beldavio.chuanbang;

import android.view.View;

import com.beldavio.chuanbang.utils.AnalyticsUtils;

final class HelpTabClickListener implements View.OnClickListener {

	HelpTabClickListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void onClick(View view) {
		// Every tab is set each time, so selection stays exclusive no matter which tab was
		// selected before.
		activity.homeTab.setSelected(false);
		activity.profileTab.setSelected(false);
		activity.helpTab.setSelected(true);
		activity.requestTab.setSelected(false);
		activity.designerTab.setSelected(false);
		AnalyticsUtils.trackEventWithValue(activity.getApplicationContext(),
				"MAIN_FEED", "MAIN_TAB", "Help");
		MainActivity.showHelpFragment(activity);
	}

	final MainActivity activity;
}
