/*
 * Decodes an image from a content Uri on a worker thread, shows it in the given ImageView, and
 * then starts a BitmapSaveTask that writes the same bitmap to the fragment's temporary picture
 * path. doInBackground runs decodeBitmap off the main thread. onPostExecute runs on the UI thread,
 * so it sets the image and starts the save there. If decoding fails and the result is null,
 * neither the view nor the save is touched.
 */
package com.beldavio.chuanbang.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.beldavio.chuanbang.utils.BitmapRotator;

import java.io.InputStream;

final class BitmapLoadTask extends AsyncTask {

    private final Uri uri;
    private Context context = null;
    private ImageView imageView = null;
    /**
     * Used only to pass on to BitmapSaveTask, which reads its tempPicPath.
     */
    final TabGpuFragment fragment;

    public BitmapLoadTask(TabGpuFragment fragment, Context context,
	    ImageView imageView, Uri uri) {
	super();
	this.fragment = fragment;
	this.context = context;
	this.imageView = imageView;
	this.uri = uri;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
	return decodeBitmap();
    }

    @Override
    protected final void onPostExecute(Object result) {
	Bitmap bitmap = (Bitmap) result;
	super.onPostExecute(bitmap);

	// Null comes from a stream the decoder could not read or from an exception before a bitmap was
	// decoded.
	if (null != bitmap) {
	    imageView.setImageBitmap(bitmap);
	    new BitmapSaveTask(fragment, bitmap).execute();
	}
    }

    /**
     * decode bitmap.
     * 
     * @return Bitmap
     */
    private Bitmap decodeBitmap() {
	Bitmap bitmap = null;
	InputStream _is = null;
	try {
	    // The stream is closed in the finally block whether or not decoding succeeds.
	    _is = context.getContentResolver().openInputStream(uri);

	    BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inJustDecodeBounds = true;

	    // A sample size of 1 decodes at full resolution, with no downsampling.
	    options.inSampleSize = 1;

	    // 需要加载位图到内存中。
	    options.inJustDecodeBounds = false;

	    // RGB_565 stores 2 bytes per pixel instead of 4, so a 3000x4000 photo needs about 24 MB
	    // rather than 48 MB, but it has no alpha channel.
	    options.inPreferredConfig = Bitmap.Config.RGB_565;

	    options.inPurgeable = true;
	    // A 32 KB scratch buffer the decoder uses while reading the stream.
	    options.inTempStorage = new byte[32 * 1024];

	    bitmap = BitmapFactory.decodeStream(_is, null, options);

	    // The result of rotateAndScale replaces the decoded bitmap, and that result is what gets
	    // shown and saved.
	    bitmap = BitmapRotator.rotateAndScale(uri, bitmap);
	} catch (Exception e) {
	    e.printStackTrace();
	} finally {
	    if (null != _is) {
		try {
		    _is.close();
		} catch (Exception e) {
		    e.printStackTrace();
		}
	    }
	}

	return bitmap;
    }
}
