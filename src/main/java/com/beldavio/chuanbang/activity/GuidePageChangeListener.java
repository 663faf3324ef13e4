/*
 * Watches guide page scrolling so the last page becomes tappable to finish the guide; the other
 * two callbacks do nothing.
 */
package com.beldavio.chuanbang.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
	
	final GuideActivity activity;
	GuidePageChangeListener(GuideActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onPageScrollStateChanged(int page) {
		
	} // onPageScrollStateChanged

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Each scroll callback reported at the last position attaches a new GuideStartListener to
		// that page's view, replacing the one set before.
		if (position == activity.guideViews.size() - 1) {    
			View currentView = activity.guideViews.get(position);
            currentView.setOnClickListener(new GuideStartListener(this));    
        } // if
	} // onPageScrolled

	@Override
	public final void onPageSelected(int page) {
		
	} // onPageSelected
	
} // GuidePageChangeListener
