/*
 * Click handler that dismisses the AlertDialog passed at construction.
 */
package com.beldavio.chuanbang.fragment;

import android.app.AlertDialog;
import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {
    DismissDialogClickListener(TabDesignerCircleFragment tabdesignercirclefragment, AlertDialog alertdialog) {
      fragment = tabdesignercirclefragment;
        dialog = alertdialog;
    }

    public final void onClick(View view) {
        // dismiss closes the dialog without firing its cancel listener, unlike
        // CancelDialogClickListener.
        dialog.dismiss();
    }

    final AlertDialog dialog;
    final TabDesignerCircleFragment fragment;
}
