/*
 * Runnable that sets MainActivity's exitPressed flag back to false when it runs.
 */
package com.beldavio.chuanbang;

final class ResetFlagRunnable implements Runnable {

	ResetFlagRunnable(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void run() {
		activity.exitPressed = false;
	}

	final MainActivity activity;
}
