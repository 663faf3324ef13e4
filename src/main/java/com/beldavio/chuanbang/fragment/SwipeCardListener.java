package com.beldavio.chuanbang.fragment;

import android.util.Log;

final class SwipeCardListener implements com.andtinder.view.e {
	final TabRequestFragment fragment;
	SwipeCardListener(TabRequestFragment tabRequestFragment) {
		this.fragment = tabRequestFragment;
	}

	/**
	 * a() and b() only log; c() replays the fragment's entrance animation.
	 */
	@Override
	public void a() {
		Log.i("Swipeable Cards", "I like the card");

	}

	@Override
	public void b() {
		Log.i("Swipeable Cards", "I dislike the card");
	}

	@Override
	public void c() {
		fragment.playEntranceAnimation();
	}
}
