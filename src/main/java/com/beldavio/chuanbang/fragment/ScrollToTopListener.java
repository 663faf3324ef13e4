/*
 * Jumps the pull-to-refresh list to its first row when clicked.
 */
package com.beldavio.chuanbang.fragment;

import android.view.View;
import android.widget.ListView;

final class ScrollToTopListener implements View.OnClickListener {
    final TabHomeNewFragment fragment;

    ScrollToTopListener(TabHomeNewFragment fragment) {
	this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
	ListView lv = fragment.pullListView.getRefreshableView();
	// setSelection jumps straight to row 0, with no smooth scrolling.
	lv.setSelection(0);
    }
}
