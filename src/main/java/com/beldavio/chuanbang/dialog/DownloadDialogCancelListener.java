/*
 * Runs the caller's cancelListener before dismissing the DownloadDialog, the reverse of the
 * confirm handler's order. The callback therefore runs while the dialog is still showing.
 */
package com.beldavio.chuanbang.dialog;

import android.view.View;

final class DownloadDialogCancelListener implements android.view.View.OnClickListener
{
    final DownloadDialog dialog;

    DownloadDialogCancelListener(DownloadDialog downloaddialog)
    {
        dialog = downloaddialog;
    }

    @Override
    public final void onClick(View view)
    {
        if(dialog.cancelListener != null)
            dialog.cancelListener.onClick(view);
        dialog.dismiss();
    }
}
