/*
 * Writes a bitmap on a background thread as temppic.png at the root of external storage, the file
 * RecommendTask deletes after submitting. It returns true without any result from saveBitmap.
 */
package com.beldavio.chuanbang.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;

import com.beldavio.chuanbang.utils.BitmapUtils;

final class SavePictureTask extends AsyncTask {
    final BitmapLoadTask owner;
    private Bitmap bitmap;

    public SavePictureTask(BitmapLoadTask owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    protected final Object doInBackground(Object[] arguments) {
        BitmapUtils.saveBitmap(Environment.getExternalStorageDirectory().getAbsolutePath() + "/temppic.png", bitmap);
        return true;
    }
}
