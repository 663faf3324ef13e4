/*
 * Uses the same mapping as CollapseAnimationListener, from the animated value over
 * fragment.hideDistance onto a header height between 0 and fragment.offset. Whether the header
 * grows or shrinks depends only on the range the animator runs over.
 */
package com.beldavio.chuanbang.fragment;

import com.nineoldandroids.animation.IntEvaluator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

final class ExpandAnimationListener implements AnimatorUpdateListener {

    final TabHomeNewFragment fragment;
    private IntEvaluator evaluator = null;

    ExpandAnimationListener(TabHomeNewFragment fragment) {
	this.fragment = fragment;
	evaluator = new IntEvaluator();
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
	int value = (Integer) animation.getAnimatedValue();
	// Multiplying by 1.0f forces float division; integer division would give 0 for every value
	// below hideDistance.
	float fraction = 1.0f * value / fragment.hideDistance;
	// Example: with hideDistance 200, offset 120 and value 150, fraction is 0.75 and the height
	// becomes 90.
	int evaluate = evaluator.evaluate(fraction, 0, fragment.offset);
	fragment.headerView.getLayoutParams().height = evaluate;
	fragment.headerView.requestLayout();
    }
}
