package com.beldavio.chuanbang.dialog;

import android.view.View;

/**
 * Click handler for the full-screen root of DownloadDialog.
 */
final class DownloadDialogBackgroundListener implements android.view.View.OnClickListener
{
    final DownloadDialog dialog;

    DownloadDialogBackgroundListener(DownloadDialog downloaddialog)
    {
        dialog = downloaddialog;
    }

    // Touches on the background are swallowed so the dialog stays open
    @Override
    public final void onClick(View view)
    {
    }
}
