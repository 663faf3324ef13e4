package com.beldavio.chuanbang.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.utils.AppUtils;

/**
 * ImageLoader的加载回调。
 */
final class ImageActionLoadListener implements com.b.a.b.f.a_2 {
    final ImageActionActivity activity;

    ImageActionLoadListener(ImageActionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void a()
    {
        // Stops the spinner and shows the load-failed toast; activity.bitmap keeps whatever it
        // held before.
        AppUtils.stopAnimation(activity.loadingView);
        activity.loadingView.setVisibility(View.GONE);
        activity.showToastResId(R.string.image_action_load_failed);
    }

    @Override
    public final void a(View view)
    {
        activity.loadingView.setVisibility(View.VISIBLE);
        AppUtils.startLoadingAnimation(activity.loadingView);
    }

    @Override
    public final void a(View view, Bitmap loadedImage)
    {
        // Only this callback writes activity.bitmap; the others just stop and hide the spinner.
        AppUtils.stopAnimation(activity.loadingView);
        activity.bitmap = loadedImage;
        activity.loadingView.setVisibility(View.GONE);
    }

    @Override
    public final void b()
    {
        // Same as a() but shows no toast.
        AppUtils.stopAnimation(activity.loadingView);
        activity.loadingView.setVisibility(View.GONE);
    }
}
