/*
 * All three paging callbacks are empty, so registering this listener changes nothing, and the
 * fragment field is never read.
 */
package com.beldavio.chuanbang.fragment;

import android.support.v4.view.ViewPager;

final class HomePageChangeListener implements ViewPager.OnPageChangeListener {

	final TabHomeFragment fragment;

	HomePageChangeListener(TabHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {

	}

}
