/*
 * Deletes the upload photo directory and everything under it, which is the directory
 * CompressImageTask writes its compressed copies into. It is a Runnable, so it can be posted or
 * run on any thread.
 */
package com.beldavio.chuanbang.activity;

import com.beldavio.chuanbang.utils.PhotoFileUtils;

import java.io.File;

final class ClearCacheTask implements Runnable
{
    final UploadPictureActivity activity;

    ClearCacheTask(UploadPictureActivity uploadPictureActivity)
    {
        activity = uploadPictureActivity;
    }

    public final void run()
    {
        File file = new File(PhotoFileUtils.getUpPhotoDir());
        PhotoFileUtils.deleteRecursively(file);
    }
}
