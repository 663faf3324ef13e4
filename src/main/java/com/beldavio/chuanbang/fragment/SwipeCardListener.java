/*
 * Receives swipe results from the card stack of a TabRequestFragment. Single like or dislike
 * swipes change no state, and only the stack becoming empty reaches back into the fragment.
 */
package com.beldavio.chuanbang.fragment;

import android.util.Log;

final class SwipeCardListener implements com.andtinder.view.OnCardDismissedListener {
	final TabRequestFragment fragment;
	SwipeCardListener(TabRequestFragment tabRequestFragment) {
		this.fragment = tabRequestFragment;
	}

	/**
	 * onLike() and onDislike() only log; onEmpty() replays the fragment's entrance animation.
	 */
	@Override
	public void onLike() {
		Log.i("Swipeable Cards", "I like the card");

	}

	@Override
	public void onDislike() {
		Log.i("Swipeable Cards", "I dislike the card");
	}

	@Override
	public void onEmpty() {
		fragment.playEntranceAnimation();
	}
}
