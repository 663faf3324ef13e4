/*
 * Click handler that logs a FROM_PROFILE analytics event and then starts MessageActivity, using
 * fragment.activity as the intent's context and launching it through the fragment.
 */
package com.beldavio.chuanbang.fragment;

import android.content.Intent;
import android.view.View;

import com.beldavio.chuanbang.activity.MessageActivity;
import com.beldavio.chuanbang.utils.AnalyticsUtils;

final class MessageCenterClickListener implements View.OnClickListener {

	final TabProfileFragment fragment;

	MessageCenterClickListener(TabProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		AnalyticsUtils.trackEvent(fragment.activity,"FROM_PROFILE", "PROFILE_NEWS_CENTOR_ONCLICK ");
		Intent intent = new Intent(fragment.activity, MessageActivity.class);
		fragment.startActivity(intent);
	}

}
