/*
 * Opens another user's account page from an avatar tap. It builds a minimal UserInfo that carries
 * only the uid and user type of the tapped UserBrief.
 */
package com.beldavio.chuanbang.fragment;

import android.view.View;
import android.widget.Toast;

import com.beldavio.chuanbang.models.UserBrief;
import com.beldavio.chuanbang.models.UserInfo;
import com.beldavio.chuanbang.utils.IntentNavigator;

final class AvatarClickListener implements View.OnClickListener {

	final AvatarListAdapter holder;

	final UserBrief suit;

	AvatarClickListener(
			AvatarListAdapter holder, UserBrief suit) {
		this.holder = holder;
		this.suit = suit;
	}

	@Override
	public final void onClick(final View view) {
		Toast.makeText(holder.fragment.getHostActivity(), "ivAvatar onclick", Toast.LENGTH_SHORT).show();
		// Only uid and userType are copied. Every other UserInfo field keeps its default value for
		// the navigation call.
		UserInfo user = new UserInfo();
		user.uid = suit.uid;
		user.userType = suit.userType;
		IntentNavigator.openOtherPersonAccount(holder.fragment.getHostActivity(), user);
		
	}

}
