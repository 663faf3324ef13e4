/*
 * Cancel button handler: dismisses the CheckDialog first, then forwards the clicked view to the
 * caller's cancelListener when it is not null.
 */
package com.beldavio.chuanbang.dialog;

import android.view.View;

final class CheckDialogCancelListener implements android.view.View.OnClickListener
{
    final CheckDialog dialog;

    CheckDialogCancelListener(CheckDialog checkdialog)
    {
        dialog = checkdialog;
    }

    @Override
    public final void onClick(View view)
    {
        dialog.dismiss();
        if(dialog.cancelListener != null)
            dialog.cancelListener.onClick(view);
    }
}
