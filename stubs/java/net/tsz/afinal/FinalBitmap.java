/*
 * Stand-in for afinal's FinalBitmap (net.tsz.afinal, not served by any registry): a small working
 * replacement that hands every load to Universal Image Loader's singleton, which the application
 * configures. Only the members the app calls: create, display, onPause, onResume. As afinal's own,
 * its pause holds only the loads that go through it: they wait until resume, while the app's other
 * ImageLoader calls go on.
 */
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import java.util.LinkedHashMap;
import java.util.Map;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class FinalBitmap {

    private static FinalBitmap instance;

    private boolean paused;

    /** The loads asked for while paused, the latest uri for each view. */
    private final Map<View, String> waiting = new LinkedHashMap<View, String>();

    private FinalBitmap() {
    }

    public static synchronized FinalBitmap create(Context context) {
        if (instance == null) {
            instance = new FinalBitmap();
        }
        return instance;
    }

    /** Shows the image at uri in an ImageView, or as the background of any other view. */
    public void display(final View view, String uri) {
        if (paused) {
            waiting.put(view, uri);
            return;
        }
        if (view instanceof ImageView) {
            ImageLoader.getInstance().displayImage(uri, (ImageView) view);
            return;
        }
        ImageLoader.getInstance().loadImage(uri, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View ignored, Bitmap bitmap) {
                view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), bitmap));
            }
        });
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
        for (Map.Entry<View, String> load : waiting.entrySet()) {
            display(load.getKey(), load.getValue());
        }
        waiting.clear();
    }
}
