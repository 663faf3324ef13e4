/*
 * Runnable that shows a message in MainActivity's score view, at full opacity, and starts its
 * animation set. It does nothing when the set is null.
 */
package com.beldavio.chuanbang;

import android.view.View;

final class ShowMessageRunnable implements Runnable {

	ShowMessageRunnable(MainActivity mainActivity, String s) {
		activity = mainActivity;
		message = s;
	}

	@Override
	public void run() {
		if (activity.animationSet != null) {
			activity.animationLayout.setVisibility(View.VISIBLE);
			activity.scoreView.setText(message);
			activity.scoreView.setAlpha(1.0F);
			// A set that is already running is cancelled first, so a new message restarts the
			// animation from the beginning.
			if (activity.animationSet.isRunning()) {
				activity.animationSet.cancel();
			}
			activity.animationSet.start();
		}
	}

	final MainActivity activity;
	final String message;
}
