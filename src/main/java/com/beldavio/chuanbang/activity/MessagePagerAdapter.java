/*
 * Supplies the message pages to a ViewPager: position 0 is the friends fragment and every other
 * position is the notifications fragment. Each fragment is created once and cached in a field, so
 * getItem returns the same instance that MessagePageChangeListener refreshes.
 */
package com.beldavio.chuanbang.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.beldavio.chuanbang.fragment.BaseFragment;
import com.beldavio.chuanbang.fragment.MessageFriendsFrangment;
import com.beldavio.chuanbang.fragment.MessageNotifiesFrangment;

final class MessagePagerAdapter extends FragmentStatePagerAdapter {
	final MessageActivity activity;
	MessageNotifiesFrangment notifiesFragment;
	MessageFriendsFrangment friendsFragment;

	public MessagePagerAdapter(MessageActivity activity, FragmentManager paramFragmentManager) {
		super(paramFragmentManager);
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return MessageActivity.tabTitles.length;
	}

	@Override
	public final Fragment getItem(int i) {
		final BaseFragment eventsFragment;

		if (i == 0) {
			if (friendsFragment != null) {
				eventsFragment = friendsFragment;
			} else {
				friendsFragment = MessageFriendsFrangment.newInstance();
				eventsFragment = friendsFragment;
			}
		} else {
			if (notifiesFragment != null) {
				eventsFragment = notifiesFragment;
			} else {
				notifiesFragment = MessageNotifiesFrangment.newInstance();
				eventsFragment = notifiesFragment;
			}
		}
		return eventsFragment;
	}

	@Override
	public final CharSequence getPageTitle(int position) {
		// The modulo keeps the index inside tabTitles; with two titles, position 3 would read
		// index 1. The title is shown upper-cased.
		return MessageActivity.tabTitles[position
				% MessageActivity.tabTitles.length].toUpperCase();
	}
}
