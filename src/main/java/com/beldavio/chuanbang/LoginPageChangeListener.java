/*
 * Page listener for the login ViewPager that changes the activity title as the user moves between
 * pages.
 */
package com.beldavio.chuanbang;

import android.support.v4.view.ViewPager.OnPageChangeListener;

final class LoginPageChangeListener implements OnPageChangeListener {

	LoginPageChangeListener(loginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public void onPageScrollStateChanged(int i) {
	}

	@Override
	public void onPageScrolled(int i, float f, int j) {
	}

	@Override
	public void onPageSelected(int i) {
		// Page 0 shows the normal login title; any other index, such as 1, shows the designer
		// login title.
		if (i == 0) {
			activity.titleView.setText(R.string.login_normal);
		} else {
			activity.titleView.setText(R.string.login_designer);
		}
	}

	final loginActivity activity;
}
