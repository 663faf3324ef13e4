/*
 * Ends the guide on click. It first records in AppPrefs that the guide was completed, then
 * finishes the guide through the activity held by the page listener.
 */
package com.beldavio.chuanbang.activity;

import android.view.View;

import com.beldavio.chuanbang.utils.AppPrefs;

final class GuideStartListener implements View.OnClickListener {
	
	final GuidePageChangeListener pageListener;
	GuideStartListener(GuidePageChangeListener pageListener) {
		this.pageListener = pageListener;
	}
	
	@Override
	public final void onClick(View v) {
		AppPrefs.setGuideFirstDone();
		GuideActivity.finishGuide(pageListener.activity);
	} // onClick
	
}
