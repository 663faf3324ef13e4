/*
 * Finishes the fragment's host activity when the clicked view is tapped.
 */
package com.beldavio.chuanbang.fragment;

import android.view.View;

final class CloseActivityClickListener implements View.OnClickListener {
    CloseActivityClickListener(TabDesignerCircleFragment tabdesignercirclefragment) {
      fragment = tabdesignercirclefragment;
    }

    /**
     * Closes the activity as a whole, not just this fragment.
     */
    public final void onClick(View view) {
      fragment.getHostActivity().finish();
    }

    final TabDesignerCircleFragment fragment;
}
