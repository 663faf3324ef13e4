/*
 * Fills in and starts the score reminder. It starts the activity's animations, writes the effect
 * interval with a plus sign into the circle and banner texts, and writes the over value into the
 * percent text. It then turns the circle's digits into images, wires the close button and plays
 * the alert.
 */
package com.beldavio.chuanbang.activity;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.models.UserInfo;
import com.beldavio.chuanbang.utils.AppUtils2;

final class ScoreRemindRunnable implements Runnable {
    final ScoreRemindActivity activity;
    final UserInfo score;
    
    ScoreRemindRunnable(ScoreRemindActivity activity, UserInfo score) {
        this.activity = activity;
        this.score = score;
    }
    
    @Override
    public final void run() {
        activity.startAnimations();

        activity.circleScoreText.setText("+" + score.effectInterval);
        activity.bannerScoreText.setText(activity.getString(R.string.
                designer_effect_interval, ("+" + score.effectInterval)));
        activity.bannerPercentText.setText(activity.getString(R.string.
                designer_effect_over, score.over));
        AppUtils2.replaceDigitsWithImages(activity.circleScoreText);

        activity.closeButton.setOnClickListener(new ScoreRemindClickListener(this));

        ScoreRemindActivity.playAlert(activity);
    }
}
