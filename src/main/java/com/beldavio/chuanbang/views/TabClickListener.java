/*
 * Each tab view gets its own listener that holds the tab's index; a tap moves the strip's
 * ViewPager to that page.
 */
package com.beldavio.chuanbang.views;

import android.view.View;

/**
 * Selects the page of the tapped tab.
 */
final class TabClickListener implements View.OnClickListener {
	final PagerSlidingTabStrip strip;
	final int position;

	TabClickListener(PagerSlidingTabStrip strip, int position) {
		this.strip = strip;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		strip.pager.setCurrentItem(position);
	}
}
