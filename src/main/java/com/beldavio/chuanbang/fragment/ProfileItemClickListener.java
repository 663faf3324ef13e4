/*
 * Opens the match screen for a profile row when its main photo is tapped. It starts at index 0 and
 * is tagged with the PROFILE_OWNER source.
 */
package com.beldavio.chuanbang.fragment;

import android.app.Activity;
import android.view.View;

import com.beldavio.chuanbang.models.WaterfallItem;
import com.beldavio.chuanbang.utils.IntentNavigator;

final class ProfileItemClickListener implements View.OnClickListener {

	final WaterfallItem profile;

	final ProfileListAdapter adapter;

	ProfileItemClickListener(ProfileListAdapter adapter,
			WaterfallItem profile) {
		this.adapter = adapter;
		this.profile = profile;
	}

	public final void onClick(final View view) {
		Activity activity = this.adapter.fragment.getHostActivity();
		// Does nothing when the fragment has no host activity.
		if (activity != null) {
			IntentNavigator.openMatch(activity, this.profile, 0, "PROFILE_OWNER");
		}
	}

}
