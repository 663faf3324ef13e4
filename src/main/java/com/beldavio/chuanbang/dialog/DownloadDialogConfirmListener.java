/*
 * Dismisses the DownloadDialog first, then passes the clicked view to confirmListener if one is
 * stored. That listener is read at click time.
 */
package com.beldavio.chuanbang.dialog;

import android.view.View;

final class DownloadDialogConfirmListener implements android.view.View.OnClickListener
{
    final DownloadDialog dialog;

    DownloadDialogConfirmListener(DownloadDialog downloaddialog)
    {
        dialog = downloaddialog;
    }

    @Override
    public final void onClick(View view)
    {
        dialog.dismiss();
        if(dialog.confirmListener != null)
            dialog.confirmListener.onClick(view);
    }
}
