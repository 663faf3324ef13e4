/*
 * Dialog choice that opens the image picker for the upload activity through
 * IntentNavigator.pickImage. The clicked button index is ignored, so the listener acts the same on
 * any button it is attached to.
 */
package com.beldavio.chuanbang.activity;

import android.content.DialogInterface;

import com.beldavio.chuanbang.utils.IntentNavigator;

final class OpenGalleryListener implements android.content.DialogInterface.OnClickListener
{
    final UploadPictureActivity activity;

    OpenGalleryListener(UploadPictureActivity uploadPictureActivity)
    {
        super();
        activity = uploadPictureActivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i2)
    {
        IntentNavigator.pickImage(activity);
    }
}
