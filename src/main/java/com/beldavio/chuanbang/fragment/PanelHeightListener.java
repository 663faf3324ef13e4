/*
 * Drives the header view's height from an animator's value, mapping it linearly onto the range 0
 * to maxHeight.
 */
package com.beldavio.chuanbang.fragment;

import com.nineoldandroids.animation.IntEvaluator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

final class PanelHeightListener implements AnimatorUpdateListener {
    PanelHeightListener(TabDesignerCircleFragment tabdesignercirclefragment) {
        fragment = tabdesignercirclefragment;
        evaluator = new IntEvaluator();
    }

    public final void onAnimationUpdate(ValueAnimator valueanimator) {
        // The animated Integer is divided by showDuration to give a fraction. For example, 150
        // with showDuration 300 gives 0.5.
        float f = ((Integer)valueanimator.getAnimatedValue()).intValue() * 1.0F / fragment.showDuration;
        IntEvaluator intevaluator = evaluator;
        // IntEvaluator computes 0 + fraction * maxHeight and truncates to int, so 0.5 with
        // maxHeight 400 gives 200.
        int i = intevaluator.evaluate(f, Integer.valueOf(0), Integer.valueOf(fragment.maxHeight));
        fragment.headerView.getLayoutParams().height = i;
        // requestLayout makes the new height take effect on the next layout pass.
        fragment.headerView.requestLayout();
    }

    private IntEvaluator evaluator;
    final TabDesignerCircleFragment fragment;
}
