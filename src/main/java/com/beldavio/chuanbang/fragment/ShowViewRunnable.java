/*
 * Makes the fragment's floating button visible when run. The code that runs it must be on the UI
 * thread, since it changes a view.
 */
package com.beldavio.chuanbang.fragment;

import android.view.View;

final class ShowViewRunnable implements Runnable {
    ShowViewRunnable(TabDesignerCircleFragment tabdesignercirclefragment) {
      fragment = tabdesignercirclefragment;
    }

    public final void run() {
        fragment.fabButton.setVisibility(View.VISIBLE);
    }

    final TabDesignerCircleFragment fragment;
}
