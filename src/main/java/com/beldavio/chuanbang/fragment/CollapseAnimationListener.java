/*
 * Sets headerView's height on each animation frame by mapping the animator's integer value onto
 * 0..fragment.offset in proportion to fragment.hideDistance.
 */
package com.beldavio.chuanbang.fragment;

import com.nineoldandroids.animation.IntEvaluator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

final class CollapseAnimationListener implements AnimatorUpdateListener {

    final TabHomeNewFragment fragment;
    private IntEvaluator evaluator = null;

    CollapseAnimationListener(TabHomeNewFragment fragment) {
	this.fragment = fragment;
	evaluator = new IntEvaluator();
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
	int value = (Integer) animation.getAnimatedValue();
	float fraction = 1.0f * value / fragment.hideDistance;
	// Example: with hideDistance 200, offset 120 and value 50, fraction is 0.25 and the height
	// becomes 0 + 0.25 * 120 = 30.
	int evaluate = evaluator.evaluate(fraction, 0, fragment.offset);
	// Changing the layout params alone does not remeasure the view; requestLayout makes the new
	// height take effect.
	fragment.headerView.getLayoutParams().height = evaluate;
	fragment.headerView.requestLayout();
    }
}
