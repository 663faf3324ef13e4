/*
 * Camera button of the avatar picker dialog. It opens the picture upload screen from the
 * fragment's host activity, passing 1 where the gallery button passes 0.
 */
package com.beldavio.chuanbang.fragment;

import android.content.DialogInterface;

import com.beldavio.chuanbang.utils.IntentNavigator;

final class PickCameraClickListener implements android.content.DialogInterface.OnClickListener {
    PickCameraClickListener(AvatarPickerClickListener avatarpickerclicklistener) {
      this.parent = avatarpickerclicklistener;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        IntentNavigator.openUploadPicture(parent.fragment.getHostActivity(), 1);
    }
    /**
     * Reaches the fragment through the picker listener that built this one.
     */
    final AvatarPickerClickListener parent;
}
