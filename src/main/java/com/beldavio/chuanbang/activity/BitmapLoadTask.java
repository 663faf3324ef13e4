/*
 * Decodes an image from a content Uri on a background thread, rotates and scales it through
 * BitmapRotator, and shows it in the given ImageView. A loaded bitmap is then handed to
 * SavePictureTask, which writes it to external storage. A null result leaves the view unchanged.
 */
package com.beldavio.chuanbang.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.beldavio.chuanbang.utils.BitmapRotator;

import java.io.InputStream;

final class BitmapLoadTask extends AsyncTask {
    final RecommendActivity activity;
    private final Uri uri;
    private ImageView imageView;
    private Context context;

    public BitmapLoadTask(RecommendActivity activity, Context context, ImageView imageView, Uri uri) {
        this.activity = activity;
        this.context = context;
        this.imageView = imageView;
        this.uri = uri;
    }

    /**
     * Returns null if opening or decoding fails. If only rotateAndScale throws, the decoded but
     * unrotated bitmap is returned. The stream is closed in every case.
     */
    private Bitmap decodeImage() {
        Bitmap bitmap = null;
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            // A sample size of 1 decodes at full resolution, and the decoder gets a 32 KB scratch
            // buffer.
            options2.inSampleSize = 1;
            options2.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options2.inPurgeable = true;
            options2.inTempStorage = new byte[32 * 1024];
            bitmap = BitmapFactory.decodeStream(in, null, options2);
            bitmap = BitmapRotator.rotateAndScale(uri, bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }
    
    @Override
    protected final Object doInBackground(Object[] arguments) {
        return decodeImage();
    }
    
    @Override()
    protected final void onPostExecute(Object result) {
        final Bitmap laoded = (Bitmap)result;
        super.onPostExecute(laoded);
        if (laoded != null) {
            imageView.setImageBitmap(laoded);
            
            // The save runs as its own task, so the file write stays off the UI thread.
            final SavePictureTask saver = new SavePictureTask(this, laoded);
            saver.execute(new Void[0]);
        }
    }
}
