/*
 * Click listener for the designer tab. It calls setBadgeState(0), makes the designer tab the only
 * selected one of the five, and shows the designer circle fragment.
 */
package com.beldavio.chuanbang;

import android.view.View;

final class NavTabClickListener implements View.OnClickListener {
	
	NavTabClickListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void onClick(View view) {
		activity.setBadgeState(0);
		activity.homeTab.setSelected(false);
		activity.designerTab.setSelected(true);
		activity.profileTab.setSelected(false);
		activity.helpTab.setSelected(false);
		activity.requestTab.setSelected(false);
		MainActivity.showDesignerCircleFragment(activity);
	}

	final MainActivity activity;
}
