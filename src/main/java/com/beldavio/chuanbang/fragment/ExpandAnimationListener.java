package com.beldavio.chuanbang.fragment;

import com.a.a.an;
import com.a.a.au;
import com.a.a.m;

final class ExpandAnimationListener implements au {

    final TabHomeNewFragment fragment;
    private m evaluator = null;

    ExpandAnimationListener(TabHomeNewFragment fragment) {
	this.fragment = fragment;
	evaluator = new m();
    }

    @Override
    public final void a(an animation) {
	int value = (Integer) animation.h();
	// The fraction is value / hideDistance, for example 50 / 200 = 0.25. A zero hideDistance gives
	// Infinity or NaN here instead of an exception.
	float fraction = 1.0f * value / fragment.hideDistance;
	int evaluate = evaluator.a(fraction, 0, fragment.offset);
	fragment.headerView.getLayoutParams().height = evaluate;
	fragment.headerView.requestLayout();
    }
}
