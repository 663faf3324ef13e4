/*
 * Hides the comment input bar through TabHomeNewFragment.toggleCommentInput whenever a touch goes
 * down or moves on the view.
 */
package com.beldavio.chuanbang.fragment;

import android.view.MotionEvent;
import android.view.View;

final class HomeTouchListener implements View.OnTouchListener {

	final TabHomeNewFragment fragment;

	HomeTouchListener(TabHomeNewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			TabHomeNewFragment.toggleCommentInput(fragment, fragment.inputContainer, false);
			break;
		default:
			break;
		}
		// Returning false leaves the event unconsumed, so the view still handles scrolling and
		// clicks.
		return false;
	}
}
