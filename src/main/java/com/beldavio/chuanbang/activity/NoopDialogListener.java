/*
 * Dialog button listener with an empty onClick, for a choice that needs no action beyond the
 * dialog's own handling of the click.
 */
package com.beldavio.chuanbang.activity;

import android.content.DialogInterface;

final class NoopDialogListener implements android.content.DialogInterface.OnClickListener
{
    final UploadPictureActivity activity;

    NoopDialogListener(UploadPictureActivity uploadPictureActivity)
    {
        super();
        activity = uploadPictureActivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
    }
}
