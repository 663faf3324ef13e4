/*
 * Keeps the message screen's radio tabs in step with its ViewPager and refreshes the page that
 * becomes visible. Page 0 checks rbHome and page 1 checks rbRace. Checking a tab in turn fires
 * MessageTabCheckListener, which points the pager at that same page.
 */
package com.beldavio.chuanbang.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.fragment.MessageFriendsFrangment;
import com.beldavio.chuanbang.fragment.MessageNotifiesFrangment;

final class MessagePageChangeListener implements ViewPager.OnPageChangeListener {
	final MessageActivity activity;

	MessagePageChangeListener(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageScrollStateChanged(int paramInt) {
	}

	@Override
	public final void onPageScrolled(int paramInt1, float paramFloat,
			int paramInt2) {
	}

	@Override
	public final void onPageSelected(int position) {
		if (position == 0) {
			activity.tabs.check(R.id.rbHome);
		} else if (position == 1) {
			activity.tabs.check(R.id.rbRace);
		}
		final Fragment fragment = activity.pagerAdapter.getItem(position);
		// refresh is only called on a fragment already added to the activity. The adapter returns
		// its cached instance here.
		if (fragment.isAdded()) {
			if (fragment instanceof MessageNotifiesFrangment) {
				MessageNotifiesFrangment eventsFragment = (MessageNotifiesFrangment) fragment;
				eventsFragment.refresh(false);
			} else if (fragment instanceof MessageFriendsFrangment) {
				MessageFriendsFrangment eventsFragment = (MessageFriendsFrangment) fragment;
				eventsFragment.refresh(false);
			}
		}
	}
}
