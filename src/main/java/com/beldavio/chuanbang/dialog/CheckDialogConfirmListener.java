/*
 * Confirm button handler: dismisses the CheckDialog first, then forwards the clicked view to the
 * caller's confirmListener when it is not null.
 */
package com.beldavio.chuanbang.dialog;

import android.view.View;

final class CheckDialogConfirmListener implements android.view.View.OnClickListener
{
    final CheckDialog dialog;

    CheckDialogConfirmListener(CheckDialog checkdialog)
    {
        dialog = checkdialog;
    }

    @Override
    public final void onClick(View view)
    {
        dialog.dismiss();
        if(dialog.confirmListener != null)
            dialog.confirmListener.onClick(view);
    }
}
