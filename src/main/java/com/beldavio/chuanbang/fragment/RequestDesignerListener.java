/*
 * Click handler that records a PROFILE_DESIGNER analytics event with the account's uid and then
 * opens the GPU editor for that account. fragment.account must be non-null, because uid is read
 * first.
 */
package com.beldavio.chuanbang.fragment;

import android.content.Context;
import android.view.View;

import com.beldavio.chuanbang.utils.AnalyticsUtils;
import com.beldavio.chuanbang.utils.IntentNavigator;

final class RequestDesignerListener implements View.OnClickListener {

	final TabProfileFragment fragment;

	RequestDesignerListener(TabProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		AnalyticsUtils.trackEventWithValue(fragment.activity, "PROFILE_DESIGNER", "PROFILE_REQUEST_DESIGER_ONCLICK  ", fragment.account.uid);
		IntentNavigator.openGpuEditor((Context) fragment.getHostActivity(), fragment.account);
	}
}
