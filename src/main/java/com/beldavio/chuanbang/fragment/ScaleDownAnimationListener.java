/*
 * Animation listener that chains a follow-up step: when the animation it watches ends, it starts
 * nextAnimation on the same view. LikeClickListener uses it to go from scale_tosmall to
 * scale_tobig2. Repeat and start events do nothing.
 */
package com.beldavio.chuanbang.fragment;

import android.view.View;
import android.view.animation.Animation;

final class ScaleDownAnimationListener implements Animation.AnimationListener {

	final LikeClickListener listener;

	final View view;

	final Animation nextAnimation;

	ScaleDownAnimationListener(LikeClickListener listener, View view, Animation nextAnimation) {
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
