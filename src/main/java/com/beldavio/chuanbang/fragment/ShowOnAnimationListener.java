/*
 * Animation callback for TabRequestFragment that acts only when an animation starts, making the
 * re-see button, the no-choice icon and the no-choice text visible.
 */
package com.beldavio.chuanbang.fragment;

import android.view.View;

/**
 * Animation listener that shows the re-see button and the no-choice views.
 **/
final class ShowOnAnimationListener implements com.nineoldandroids.animation.Animator.AnimatorListener {
	final TabRequestFragment fragment;
	ShowOnAnimationListener(TabRequestFragment tabRequestFragment) {
		this.fragment = tabRequestFragment;
	}
	@Override
	public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
		// Because this happens at start, the views stay visible even if the animation is
		// cancelled, since cancel does nothing.
		fragment.reSeeButton.setVisibility(View.VISIBLE);
		fragment.noChoiceIcon.setVisibility(View.VISIBLE);
		fragment.noChoiceText.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
	}
	@Override
	public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
	}
	@Override
	public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
	}
}
