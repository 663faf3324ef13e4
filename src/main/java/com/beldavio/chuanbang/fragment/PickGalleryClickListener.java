/*
 * Gallery button of the avatar picker dialog. It opens the picture upload screen from the
 * fragment's host activity, passing 0 where the camera button passes 1.
 */
package com.beldavio.chuanbang.fragment;

import android.content.DialogInterface;

import com.beldavio.chuanbang.utils.IntentNavigator;

final class PickGalleryClickListener implements android.content.DialogInterface.OnClickListener {
    PickGalleryClickListener(AvatarPickerClickListener avatarpickerclicklistener) {
      this.parent = avatarpickerclicklistener;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        IntentNavigator.openUploadPicture(parent.fragment.getHostActivity(), 0);
    }
    /**
     * Reaches the fragment through the picker listener that built this one.
     */
    final AvatarPickerClickListener parent;
}
