/*
 * Handles a tap on a user's avatar in the user list. It shows a brief toast, then opens that
 * user's account page through IntentNavigator.
 */
package com.beldavio.chuanbang.fragment;

import android.view.View;
import android.widget.Toast;

import com.beldavio.chuanbang.models.UserBrief;
import com.beldavio.chuanbang.models.UserInfo;
import com.beldavio.chuanbang.utils.IntentNavigator;

final class AvatarClickListener2 implements View.OnClickListener
{
	final UserListAdapter adapter;
	final UserBrief user;
	
	AvatarClickListener2(UserListAdapter adapter, UserBrief user)
	{
		this.adapter = adapter;
		this.user = user;
	}
	
	@Override
	public final void onClick(View view)
	{
		Toast.makeText(adapter.fragment.getHostActivity(), "ivAvatar onclick", Toast.LENGTH_SHORT).show();
		// Only uid and userType are copied from the list entry. Every other UserInfo field keeps
		// its default value.
		UserInfo account = new UserInfo();
		account.uid = user.uid;
		account.userType = user.userType;
		IntentNavigator.openOtherPersonAccount(adapter.fragment.getHostActivity(), account);
		
	}
}
