/*
 * Supplies the header pages of the profile pager. Designers get two pages, the score header and
 * the detail header, and everyone else gets only the avatar header. The fragment owns the views,
 * and this adapter only attaches them to the ViewPager.
 */
package com.beldavio.chuanbang.fragment;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class ProfilePagerAdapter extends PagerAdapter implements com.viewpagerindicator.IconPagerAdapter {
	final TabProfileFragment fragment;

	public ProfilePagerAdapter(TabProfileFragment fragment) {
		this.fragment = fragment;
	}

	public final int getCount() {
		if (this.fragment.isDesigner) {
			return 2;
		}
		return 1;
	}

	public final Object instantiateItem(View container, int position) {
		View view;
		if (position == 0) {
			if (this.fragment.isDesigner) {
				view = this.fragment.scoreHeaderView;
			} else {
				view = this.fragment.avatarHeaderView;
			}
		} else {
			view = this.fragment.detailHeaderView;
		}
		((ViewPager) container).addView(view, position);
		return view;
	}

	public final boolean isViewFromObject(View view, Object object) {
		// Each page object is the view itself, so an identity comparison matches them.
		return view == object;

	}

	public final int getIconResId(int index) {
		return 0;
	}

}
