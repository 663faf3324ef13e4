/*
 * Animation listener that starts nextAnimation on the same view when the watched animation ends.
 * LikeClickListener attaches it to scale_tobig so that scale_tosmall follows. Repeat and start
 * events are ignored.
 */
package com.beldavio.chuanbang.fragment;

import android.view.View;
import android.view.animation.Animation;

final class ScaleUpAnimationListener implements Animation.AnimationListener {

	final LikeClickListener listener;

	final View view;

	final Animation nextAnimation;

	ScaleUpAnimationListener(LikeClickListener listener, View view, Animation nextAnimation) {
		this.listener = listener;
		this.view = view;
		this.nextAnimation = nextAnimation;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		view.startAnimation(nextAnimation);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationStart(Animation animation) {

	}
}
