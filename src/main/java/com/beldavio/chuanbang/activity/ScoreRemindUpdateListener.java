/*
 * Applies each animated PointF as an offset from the score text's layout position. A value of (0,
 * 0) leaves the text at its left and top, and (30, -20) moves it 30 px right and 20 px up.
 */
package com.beldavio.chuanbang.activity;

import android.graphics.PointF;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

final class ScoreRemindUpdateListener implements AnimatorUpdateListener {
    final ScoreRemindActivity activity;

    ScoreRemindUpdateListener(ScoreRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        PointF pointF = (PointF) animation.getAnimatedValue();
        activity.circleScoreText.setX(activity.circleScoreText.getLeft() + 
                pointF.x);
        TextView view = activity.circleScoreText;
        float top = activity.circleScoreText.getTop();
        view.setY(pointF.y + top);
    }
}
