/*
 * Handles clicks on the dialog's R.id.window view by dismissing the CheckDialog and then passing
 * the view to cancelListener, if one is stored.
 */
package com.beldavio.chuanbang.dialog;

import android.view.View;

final class CheckDialogBackgroundListener implements android.view.View.OnClickListener
{
    final CheckDialog dialog;

    CheckDialogBackgroundListener(CheckDialog checkdialog)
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
