/*
 * Dismisses the owning ThreeButtonDialog, then passes button index 1 to its cancelListener. With
 * no listener set, the click only closes the dialog.
 */
package com.beldavio.chuanbang.dialog;

import android.view.View;

final class ButtonOneListenerB implements View.OnClickListener {
    final ThreeButtonDialog dialog;

    ButtonOneListenerB(ThreeButtonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        if (dialog.cancelListener != null) {
            dialog.cancelListener.onClick(dialog, 1);
        }
    }
}
