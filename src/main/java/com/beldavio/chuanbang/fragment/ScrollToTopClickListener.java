/*
 * Jumps the fragment's pull-to-refresh list back to its first item on click.
 */
package com.beldavio.chuanbang.fragment;

import android.view.View;

final class ScrollToTopClickListener implements View.OnClickListener {
    ScrollToTopClickListener(TabDesignerCircleFragment tabdesignercirclefragment) {
        fragment = tabdesignercirclefragment;
    }

    public final void onClick(View view) {
        // setSelection acts on the inner list from getRefreshableView and jumps without animating.
        fragment.listView.getRefreshableView().setSelection(0);
    }

    final TabDesignerCircleFragment fragment;
}
