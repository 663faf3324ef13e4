/*
 * Background task that makes an upload-ready copy of one picked photo. It decodes the file with a
 * size argument of 640, rotates it by its EXIF orientation, writes it as a JPEG into the upload
 * photo directory, and records the new path in the activity's pictures list.
 */
package com.beldavio.chuanbang.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.beldavio.chuanbang.utils.BitmapUtils;
import com.beldavio.chuanbang.utils.PhotoFileUtils;

import java.io.File;

final class CompressImageTask extends AsyncTask {
    final UploadPictureActivity activity;
    private final File file;
    private String path;


    public CompressImageTask(UploadPictureActivity uploadPictureActivity, File file) {
        super();
        activity = uploadPictureActivity;
        this.file = file;
        // The target name keeps the whole source name and adds .jpg, so photo.jpg becomes
        // photo.jpg.jpg inside the upload directory.
        path = PhotoFileUtils.getUpPhotoDir() + "/" + file.getName() + ".jpg";
    }

    private Bitmap compressBitmap() {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapUtils.decodeFile(file, 640);
            bitmap = BitmapUtils.rotateBitmap(bitmap, BitmapUtils.getExifRotation(file));

            BitmapUtils.compressToFile(bitmap, new File(path));

            // The path is added only after compressToFile returns without throwing. Any failure
            // above skips this step and leaves the list unchanged.
            activity.pictures.add(path);

            Log.i("ASDF","bitmap"+file.getAbsolutePath()+"  FileSize:"+file.length());
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
        // Returns null if decoding throws. A later failure still returns the bitmap as far as it
        // got.
        return bitmap;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return compressBitmap();
    }


}
