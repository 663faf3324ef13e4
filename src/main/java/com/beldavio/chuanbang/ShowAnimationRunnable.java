/*
 * Runnable that plays MainActivity's splash animation on the splash layout over 1500 ms and
 * records in GlobalApplication that the splash has been shown.
 */
package com.beldavio.chuanbang;

final class ShowAnimationRunnable implements Runnable {

	ShowAnimationRunnable(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void run() {
		activity.splashAnimation.setDuration(1500L);
		activity.splashLayout.startAnimation(activity.splashAnimation);
		GlobalApplication.splashShown = true;
	}

	final MainActivity activity;
}
