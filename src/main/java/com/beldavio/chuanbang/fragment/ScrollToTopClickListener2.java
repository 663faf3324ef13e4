package com.beldavio.chuanbang.fragment;

import android.view.View;
import android.widget.ListView;

/**
 * A simple click listener that scrolls the ListView back to the top of the
 * list.
 */
 final class ScrollToTopClickListener2 implements View.OnClickListener {

	final HomeSelectedFrangment fragment;
	ScrollToTopClickListener2(HomeSelectedFrangment homeSelectedFrangment) {
		fragment = homeSelectedFrangment;
	}

	/**
	 * The view returned by h() must be a ListView. Selecting row 0 jumps straight to the first
	 * row.
	 */
	@Override
	public void onClick(View v) {
		fragment.pullListView.getRefreshableView().setSelection(0);
	}
}
