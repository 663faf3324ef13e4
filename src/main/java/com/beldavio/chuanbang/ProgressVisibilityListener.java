/*
 * Animator listener that makes MainActivity's animation layout visible when an animation starts
 * and sets it to GONE when the animation ends.
 */
package com.beldavio.chuanbang;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

final class ProgressVisibilityListener implements AnimatorListener {

	ProgressVisibilityListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void onAnimationStart(Animator animator) {
		activity.animationLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animator animator) {
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		// GONE, unlike INVISIBLE, also frees the space the layout took up.
		activity.animationLayout.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationCancel(Animator animator) {
	}

	final MainActivity activity;
}
