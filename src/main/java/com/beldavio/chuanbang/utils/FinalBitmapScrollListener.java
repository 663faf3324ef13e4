/*
 * Lets a list or grid stop afinal's FinalBitmap from loading images while the user drags or
 * flings, and lets loading go on once the list settles, while still giving other code the scroll
 * events through a wrapped listener.
 */
package com.beldavio.chuanbang.utils;

import android.widget.AbsListView;

import net.tsz.afinal.FinalBitmap;

/**
 * Calls loader.onResume() when scrolling stops and loader.onPause() on touch or fling, then forwards every
 * event to externalListener if one was given.
 */
public final class FinalBitmapScrollListener implements AbsListView.OnScrollListener {

	/**
	 * Called on every matching state change without a null check, so it must be non-null.
	 */
	private FinalBitmap loader;

	/**
	 * Both flags are fixed at true, so touch scrolling and flinging always pause the loader.
	 */
	final private boolean pauseOnFling = true;
	final private boolean pauseOnTouch = true;
	/**
	 * Optional; null turns forwarding off.
	 */
	final private AbsListView.OnScrollListener externalListener;

	public FinalBitmapScrollListener(FinalBitmap loader, AbsListView.OnScrollListener listener) {
		this.loader = loader;
		this.externalListener = listener;
	}

	/**
	 * Scroll positions do not affect loading; they are only passed on.
	 */
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (externalListener != null) {
			externalListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			loader.onResume();
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			if (pauseOnTouch) {
				loader.onPause();
			}
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			if (pauseOnFling) {
				loader.onPause();
			}
			break;
		}

		// Forwarding happens after the loader call and for every state, including any not matched
		// above.
		if (externalListener != null) {
			externalListener.onScrollStateChanged(view, scrollState);
		}
	}

}
