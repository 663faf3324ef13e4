/*
 * Makes fragment.fab visible when run; as a Runnable, it can be posted to show the button at a
 * later time.
 */
package com.beldavio.chuanbang.fragment;

import android.view.View;

final class ShowViewRunnable2 implements Runnable {

    final TabHomeNewFragment fragment;

    ShowViewRunnable2(TabHomeNewFragment fragment) {
	this.fragment = fragment;
    }

    @Override
    public final void run() {
	fragment.fab.setVisibility(View.VISIBLE);
    }
}
