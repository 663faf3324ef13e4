/*
 * Opens the profile of the sender shown in a friend row: on click it builds a UserInfo from the
 * captured uid, type, nickname, sender user type and avatar and hands it to IntentNavigator with
 * the adapter's context.
 */
package com.beldavio.chuanbang.fragment;

import android.view.View;

import com.beldavio.chuanbang.models.UserInfo;
import com.beldavio.chuanbang.utils.IntentNavigator;

final class OpenChatClickListener implements View.OnClickListener {
	final MessageFriendsAdapter adapter;
	final String uid;
	final String type;
	final String nickname;
	final String sendUserType;
	final String avatar;
	
	OpenChatClickListener(MessageFriendsAdapter adapter, String uid,
			String type, String nickname, String sendUserType, String avatar) {
		this.adapter = adapter;
		this.uid = uid;
		this.type = type;
		this.nickname = nickname;
		this.sendUserType = sendUserType;
		this.avatar = avatar;
	}

	@Override
	public void onClick(View v) {
        UserInfo u = new UserInfo(uid);
        u.userType = type;
        u.nickname = nickname;
        // sendUserType is stored in extra, while the row's type becomes userType.
        u.extra = sendUserType;
        u.avatarUrl = avatar;
        IntentNavigator.openOtherPersonAccount(adapter.getContext(), u);
	}
	
}
