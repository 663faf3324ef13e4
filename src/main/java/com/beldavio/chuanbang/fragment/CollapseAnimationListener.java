package com.beldavio.chuanbang.fragment;

import com.a.a.an;
import com.a.a.au;
import com.a.a.m;

final class CollapseAnimationListener implements au {

    final TabHomeNewFragment fragment;
    private m evaluator = null;

    CollapseAnimationListener(TabHomeNewFragment fragment) {
	this.fragment = fragment;
	evaluator = new m();
    }

    @Override
    public final void a(an animation) {
	int value = (Integer) animation.h();
	// Same as expanding: value / hideDistance, for example 150 / 200 = 0.75. The evaluated result
	// becomes the header height.
	float fraction = 1.0f * value / fragment.hideDistance;
	int evaluate = evaluator.a(fraction, 0, fragment.offset);
	fragment.headerView.getLayoutParams().height = evaluate;
	fragment.headerView.requestLayout();
    }
}
