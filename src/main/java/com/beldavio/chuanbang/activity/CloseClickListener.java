/*
 * Closes the MessageActivity by finishing it when the attached view is clicked.
 */
package com.beldavio.chuanbang.activity;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final MessageActivity activity;

    CloseClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
