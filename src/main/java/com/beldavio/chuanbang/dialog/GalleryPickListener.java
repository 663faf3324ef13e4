/*
 * Gallery entry of the photo source chooser, attached to the same dialog as CameraCaptureListener.
 */
package com.beldavio.chuanbang.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Opens the image picker on MediaStore's external images, then closes the chooser.
 */
final class GalleryPickListener implements View.OnClickListener {
    final Activity activity;
    final Fragment fragment;
    final AlertDialog dialog;

    GalleryPickListener(Activity activity, Fragment fragment, AlertDialog dialog) {
        this.activity = activity;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Nothing is launched when no activity was given, yet the chooser still closes. When an
        // activity is present, fragment must be non-null.
        if (activity != null) {
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // The pick result comes back to the fragment's onActivityResult under request code
            // 201, which keeps it apart from the camera's 200.
            fragment.startActivityForResult(new Intent("android.intent.action.PICK", uri), 201);
        }
        dialog.dismiss();
    }
}
