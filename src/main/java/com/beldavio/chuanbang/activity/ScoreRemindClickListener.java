/*
 * Click handler that ScoreRemindRunnable installs on the close button: it hides the score banner
 * and then plays the alert again for the same activity.
 */
package com.beldavio.chuanbang.activity;

import android.view.View;

final class ScoreRemindClickListener implements View.OnClickListener {
    final ScoreRemindRunnable runnable;

    ScoreRemindClickListener(ScoreRemindRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void onClick(View view) {
        ScoreRemindActivity.hideBanner(runnable.activity);
        ScoreRemindActivity.playAlert(runnable.activity);
    }
}
