/*
 * Opens CommentsActivity for one suit when the row's comment area is tapped, passing the suit
 * under the "suit" extra.
 */
package com.beldavio.chuanbang.feed;

import android.content.Intent;
import android.view.View;

import com.beldavio.chuanbang.activity.CommentsActivity;
import com.beldavio.chuanbang.models.Suit2;

/**
 * 多少条评论
 */
final class CommentsClickListener implements View.OnClickListener {
	final HomeFeedAdapter adapter;
	private final Suit2 suit;

	CommentsClickListener(HomeFeedAdapter adapter, Suit2 suit) {
		this.adapter = adapter;
		this.suit = suit;
	}

	public void onClick(View view) {
		Intent intent = new Intent(adapter.getContext(), CommentsActivity.class);
		// putExtra has no Object overload, so this compiles only because Suit2 is Serializable or
		// Parcelable.
		intent.putExtra("suit", this.suit);
		// The adapter's context is the BaseActivity cast in its constructor, so the activity
		// starts without a new-task flag.
		adapter.getContext().startActivity(intent);
	}
}
