/*
 * Handles the confirm button of a dialog shown by RecommendActivity: it opens the gallery picker
 * through the activity, then dismisses that dialog.
 */
package com.beldavio.chuanbang.activity;

import android.app.AlertDialog;
import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
    final RecommendActivity activity;
    final AlertDialog dialog;

    ConfirmClickListener(RecommendActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        activity.pickFromGallery();
        dialog.dismiss();
    }
}
