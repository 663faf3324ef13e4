package com.beldavio.chuanbang;

import android.app.AlertDialog;
import android.view.View;

/**
 * Class to listen for a click on the cancel button of the dialog.
 */
final class DialogCancelClickListener implements View.OnClickListener {

    /**
     * The main activity that shows the dialog.
     */
    final MainActivity activity;

    /**
     * The dialog controlled by this listener.
     */
    final AlertDialog dialog;

    /**
     * Class constructor.
     */
    DialogCancelClickListener(MainActivity paramActivity, AlertDialog paramDialog) {
        activity = paramActivity;
        dialog = paramDialog;
    }

    @Override
    public final void onClick(View paramView) {
        // cancel() rather than dismiss(), so any cancel listener set on the dialog also runs.
        this.dialog.cancel();
    }

}
