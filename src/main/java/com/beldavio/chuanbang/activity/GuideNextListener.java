/*
 * Moves the guide pager to the page after the given position.
 */
package com.beldavio.chuanbang.activity;

import android.view.View;

final class GuideNextListener implements View.OnClickListener {
	
	final GuideActivity.GuideViewPagerAdapter adapter;
	final int position;
	
	GuideNextListener(GuideActivity.GuideViewPagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public final void onClick(View v) {
		// On the last page nothing happens: with 3 views and position 2, the check 3 < 3 is false.
		if (position + 1 < adapter.views.size()) {
            adapter.viewPager.setCurrentItem(position + 1);    
        } // if
	} // onClick
	
}
