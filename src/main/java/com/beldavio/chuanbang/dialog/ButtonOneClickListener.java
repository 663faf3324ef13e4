/*
 * Click handler for a ThreeButtonDialog button. It dismisses the dialog first and then, if a
 * cancelListener is set, calls it with button index 1.
 */
package com.beldavio.chuanbang.dialog;

import android.view.View;

final class ButtonOneClickListener implements View.OnClickListener {
    final ThreeButtonDialog dialog;

    ButtonOneClickListener(ThreeButtonDialog dialog) {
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
