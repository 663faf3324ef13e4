/*
 * On click, records an analytics event, puts the TabRequestFragment into its loading state, then
 * asks it to load cards again, in that order.
 */
package com.beldavio.chuanbang.fragment;

import android.view.View;

import com.beldavio.chuanbang.utils.AnalyticsUtils;

final class RequestProfileClickListener implements View.OnClickListener {

	final TabRequestFragment fragment;
	RequestProfileClickListener(TabRequestFragment tabRequestFragment) {
		this.fragment = tabRequestFragment;
	}

	@Override
	public void onClick(View view) {
		AnalyticsUtils.trackEvent(fragment.getHostActivity(), "REQUEST_DESIGNER ", "PROFILE_RESEE_ONCLICK");
		fragment.showLoading();
		fragment.loadCards();
	}
}
