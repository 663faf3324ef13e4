/*
 * Cancel-button listener for the avatar picker dialog that AvatarPickerClickListener builds.
 */
package com.beldavio.chuanbang.fragment;

import android.content.DialogInterface;

final class CancelPickClickListener implements android.content.DialogInterface.OnClickListener {
    CancelPickClickListener(AvatarPickerClickListener avatarpickerclicklistener) {
      this.parent = avatarpickerclicklistener;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
    }
    /**
     * The picker listener that created this one and passed itself in.
     */
    final AvatarPickerClickListener parent;
}
