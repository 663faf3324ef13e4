/*
 * Animation listener that passes the saved bundle to MainActivity.initViewsFor as soon as the
 * animation starts, so the views are set up while it plays. The end and repeat callbacks do
 * nothing.
 */
package com.beldavio.chuanbang;

import android.os.Bundle;
import android.view.animation.Animation;

final class MainAnimationListener implements Animation.AnimationListener {

	MainAnimationListener(MainActivity mainActivity, Bundle bundle) {
		activity = mainActivity;
		this.bundle = bundle;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		MainActivity.initViewsFor(activity, bundle);
	}

	final MainActivity activity;
	final Bundle bundle;
}
