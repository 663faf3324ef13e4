/*
 * Ends the fragment's host activity when the clicked view is tapped.
 */
package com.beldavio.chuanbang.fragment;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    BackClickListener(TabDesignerCircleFragment tabdesignercirclefragment) {
     fragment = tabdesignercirclefragment;
    }

    /**
     * Calls finish on the activity the fragment reports as its host.
     */
    public final void onClick(View view) {
        fragment.getHostActivity().finish();
    }

    final TabDesignerCircleFragment fragment;
}
