/*
 * Click handler that cancels the AlertDialog given at construction.
 */
package com.beldavio.chuanbang.fragment;

import android.app.AlertDialog;
import android.view.View;

final class CancelDialogClickListener implements View.OnClickListener {
    CancelDialogClickListener(TabDesignerCircleFragment tabdesignercirclefragment, AlertDialog alertdialog) {
        fragment = tabdesignercirclefragment;
        dialog = alertdialog;
    }

    public final void onClick(View view) {
        // cancel, unlike dismiss, also fires the dialog's cancel listener if one is set.
        dialog.cancel();
    }

    final AlertDialog dialog;
    final TabDesignerCircleFragment fragment;
}
