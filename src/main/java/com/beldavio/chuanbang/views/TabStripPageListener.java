/*
 * Passes ViewPager page events to PagerSlidingTabStrip. Scroll progress is stored on the strip and
 * redrawn, and a scroll that comes to rest scrolls the strip to the selected tab. A selection
 * restyles the tabs. Each event then reaches delegatePageListener when one is set.
 */
package com.beldavio.chuanbang.views;

import android.support.v4.view.ViewPager;

/**
 * Moves the tab strip's underline with the pages and passes every call on to the strip's
 * delegate listener.
 */
final class TabStripPageListener implements ViewPager.OnPageChangeListener {
	final PagerSlidingTabStrip strip;

	TabStripPageListener(PagerSlidingTabStrip strip) {
		this.strip = strip;
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// These are stored before invalidate() so that the redraw below reads the current page and
		// fraction.
		strip.currentPosition = position;
		strip.currentPositionOffset = positionOffset;
		strip.scrollToChild(position, 0);
		strip.invalidate();
		if (strip.delegatePageListener != null) {
			strip.delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			// Once movement stops, the pager's settled item is used rather than the last scrolled
			// position.
			strip.scrollToChild(strip.pager.getCurrentItem(), 0);
		}
		if (strip.delegatePageListener != null) {
			strip.delegatePageListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public final void onPageSelected(int position) {
		strip.updateTabStyles();
		if (strip.delegatePageListener != null) {
			strip.delegatePageListener.onPageSelected(position);
		}
	}
}
