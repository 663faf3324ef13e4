/*
 * Camera entry of the photo source chooser. It launches the system image capture screen from the
 * fragment and then closes the chooser dialog.
 */
package com.beldavio.chuanbang.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;

import java.io.File;

final class CameraCaptureListener implements View.OnClickListener {
    final Activity activity;
    final Fragment fragment;
    final File file;
    final AlertDialog dialog;

    CameraCaptureListener(Activity activity, Fragment fragment, File file, AlertDialog dialog) {
        this.activity = activity;
        this.fragment = fragment;
        this.file = file;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The request starts only when an activity was given, and in that case fragment must be
        // non-null. The dialog is dismissed either way.
        if (activity != null) {
            // Let the camera write the captured picture into the given file
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra("output", Uri.fromFile(file));
            // The result comes back to the fragment's onActivityResult under request code 200,
            // which tells it apart from the gallery pick's 201.
            fragment.startActivityForResult(intent, 200);
        }
        dialog.dismiss();
    }
}
