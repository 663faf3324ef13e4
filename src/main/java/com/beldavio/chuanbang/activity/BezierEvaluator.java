/*
 * Moves a point along a cubic Bezier curve for an animator: the start and end values are the
 * curve's ends, and the two middle control points are fixed at the activity's top-right
 * (screenWidth, 0) and bottom-left (0, screenHeight).
 */
package com.beldavio.chuanbang.activity;

import android.graphics.PointF;

import com.nineoldandroids.animation.TypeEvaluator;

final class BezierEvaluator implements TypeEvaluator {
    final ScoreRemindActivity activity;

    BezierEvaluator(ScoreRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object evaluate(float fraction, Object startValue, Object endValueOriginal) {
        PointF startValuePointF = (PointF) startValue;
        PointF endValuePointF = (PointF) endValueOriginal;

        PointF pointF = new PointF();

        // P(t) = ((1.0 - t) ^ 3) * P0 + 3 * t * ((1.0 - t) ^ 2) * P1 + 3 * (t ^
        // 2) * (1.0 - t) * P2 + (t ^ 3) * P3
        float t = fraction;
        float oneMinusT = 1 - t;

        PointF P0 = startValuePointF;
        PointF P1 = new PointF();
        P1.set(activity.screenWidth, 0);
        PointF P2 = new PointF();
        P2.set(0, activity.screenHeight);
        PointF P3 = endValuePointF;
        // The four weights always add up to 1. At fraction 0.5 they are 0.125, 0.375, 0.375 and
        // 0.125. Because P2.x is 0, this gives x = 0.125*P0.x + 0.375*screenWidth + 0.125*P3.x.
        pointF.x = oneMinusT * oneMinusT * oneMinusT * P0.x + 3 * t * oneMinusT
                * oneMinusT * P1.x + 3 * t * t * oneMinusT * P2.x + t * t * t
                * P3.x;
        pointF.y = oneMinusT * oneMinusT * oneMinusT * P0.y + 3 * t * oneMinusT
                * oneMinusT * P1.y + 3 * t * t * oneMinusT * P2.y + t * t * t
                * P3.y;

        return pointF;
    }
}
