/*
 * Measures the likes grid once it has been laid out and works out how many like avatars fit per
 * row. It caches that count on the fragment and binds the grid's LikesAdapter.
 */
package com.beldavio.chuanbang.fragment;

import android.view.ViewTreeObserver;

import com.beldavio.chuanbang.FeedDetailHolder;
import com.beldavio.chuanbang.models.CircleNews;
import com.beldavio.chuanbang.utils.AppUtils2;

final class ColumnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{


	final CircleItemAdapter adapter;
	final FeedDetailHolder holder;
	final CircleNews news;

	ColumnLayoutListener(CircleItemAdapter circleItemAdapter, FeedDetailHolder paramFeedDetailHolder, CircleNews paramCircleNews) {
		this.adapter = circleItemAdapter;
		holder = paramFeedDetailHolder;

		news = paramCircleNews;
	}

	public final void onGlobalLayout() {
		adapter.fragment.availableWidth = (holder.likesGrid.getWidth() - 2 * AppUtils2.dipToPx(adapter.activity, 5f));
		// Integer division, e.g. availableWidth 670 and likesWidth 100 give 6 columns.
		adapter.fragment.columnCount = (adapter.fragment.availableWidth / adapter.fragment.likesWidth);
		// Removed after the first call, so the measurement runs once per registration.
		holder.likesGrid.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		holder.likesGrid.setNumColumns(adapter.fragment.columnCount);
		holder.likesGrid.setAdapter(new LikesAdapter(adapter, adapter.getContext(), news.likeUsers, news, adapter.fragment.columnCount * 3));

		AppUtils2.logDebug("xxxxxx", "addOnGlobalLayoutListener");
    }
}
