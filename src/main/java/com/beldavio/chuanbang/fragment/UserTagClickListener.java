/*
 * Opens the share screen for the Suit2 stored as the clicked view's tag, passing its full-size
 * image URL, askFriendUrl and share data.
 */
package com.beldavio.chuanbang.fragment;

import android.view.View;

import com.beldavio.chuanbang.models.Suit2;
import com.beldavio.chuanbang.utils.AppUtils2;
import com.beldavio.chuanbang.utils.IntentNavigator;

final class UserTagClickListener implements View.OnClickListener {
	final HomeUserFrangment fragment;
	private final String value;
	
	private UserTagClickListener(HomeUserFrangment fragment, String value)
	{
		this.fragment = fragment;
		this.value = value;
	}
	
	UserTagClickListener(HomeUserFrangment fragment, String value, byte unused)
	{
		this(fragment, value);
	}
	
	@Override
	public final void onClick(View view) {
		// All data comes from the view's tag; a view with no tag does nothing.
		Suit2 tag = (Suit2) view.getTag();
		if (tag != null)
		{
			IntentNavigator.openShare(fragment.getHostActivity(), AppUtils2.toNormalImageUrl(tag.picUrl), tag.askFriendUrl, tag.share);
		}
	}
}
