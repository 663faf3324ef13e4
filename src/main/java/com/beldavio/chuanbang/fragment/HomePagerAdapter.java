/*
 * Supplies one page to a ViewPager: a HomeSelectedFrangment created on the first getItem call and
 * returned for every later call, whatever the position.
 */
package com.beldavio.chuanbang.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

final class HomePagerAdapter extends FragmentStatePagerAdapter {
	final TabHomeFragment fragment;
	HomeSelectedFrangment selectedFragment;

	public HomePagerAdapter(TabHomeFragment fragment, FragmentManager fm) {
		super(fm);
		this.fragment = fragment;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment;
		// The cached instance is returned again, for example when FragmentStatePagerAdapter asks
		// for the page after destroying it.
		if (selectedFragment != null) {
			fragment = selectedFragment;
		} else {
			selectedFragment = HomeSelectedFrangment.newInstance();
			fragment = selectedFragment;
		}

		return fragment;
	}

	@Override
	public int getCount() {
		// With a count of 1, only position 0 is ever requested.
		return 1;
	}
}
