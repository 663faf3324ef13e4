/*
 * Dialog choice that starts the camera for the upload activity. It makes a new temporary file and
 * opens the camera to write into it, or shows a toast when no file could be made.
 */
package com.beldavio.chuanbang.activity;

import android.content.DialogInterface;

import com.beldavio.chuanbang.utils.IntentNavigator;
import com.beldavio.chuanbang.utils.PhotoFileUtils;
import com.beldavio.chuanbang.utils.ToastUtils;

final class PickStorageListener implements android.content.DialogInterface.OnClickListener
{
    final UploadPictureActivity activity;

    PickStorageListener(UploadPictureActivity uploadPictureActivity)
    {
        super();
        activity = uploadPictureActivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i2)
    {
        // The file is stored in activity.cameraFile before the camera opens, replacing any earlier
        // value, so the field already names the target when the camera intent starts.
        activity.cameraFile = PhotoFileUtils.getNewSdcardTempFile2();
        // A null file means no temporary file was available. The toast is then shown and nothing
        // else is opened.
        if(activity.cameraFile == null)
        {
            ToastUtils.showToast(activity, "\u6CA1\u6709\u5916\u90E8\u5B58\u50A8\u8BBE\u5907");
        } else
        {
            IntentNavigator.openCamera(activity, activity.cameraFile);
        }
    }
}
