/*
 * Shows a three-button dialog for choosing a new avatar. Its camera, gallery and cancel buttons
 * each get their own listener, and each of those listeners is handed this object so it can reach
 * the fragment through the fragment field.
 */
package com.beldavio.chuanbang.fragment;

import android.view.View;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.dialog.ThreeButtonDialog;

final class AvatarPickerClickListener implements View.OnClickListener {
    AvatarPickerClickListener(TabDesignerCircleFragment tabdesignercirclefragment) {
      fragment = tabdesignercirclefragment;
    }

    /**
     * Each click builds a new dialog, so repeated clicks show separate dialogs. The button labels
     * come from the fragment's string resources.
     */
    public final void onClick(View view) {
        ThreeButtonDialog threebuttondialog = new ThreeButtonDialog(fragment.getHostActivity());
        threebuttondialog.setConfirmText(fragment.getString(R.string.camera));
        threebuttondialog.setSecondText(fragment.getString(R.string.gallery));
        threebuttondialog.setCancelText(fragment.getString(R.string.cancel));
        threebuttondialog.setConfirmListener(new PickCameraClickListener(this));
        threebuttondialog.setSecondListener(new PickGalleryClickListener(this));
        threebuttondialog.setCancelListener(new CancelPickClickListener(this));
        threebuttondialog.show();
    }

    /**
     * Read by the three dialog listeners to reach the host activity.
     */
    final TabDesignerCircleFragment fragment;
}
