/*
 * Click handler that only hides ScoreRemindActivity's score banner. Unlike
 * ScoreRemindClickListener, it plays no alert.
 */
package com.beldavio.chuanbang.activity;

import android.view.View;

final class ScoreRemindCloseListener implements View.OnClickListener {
    final ScoreRemindActivity activity;

    ScoreRemindCloseListener(ScoreRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ScoreRemindActivity.hideBanner(activity);
    }
}
