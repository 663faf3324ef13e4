/*
 * Click handler that opens CommentsActivity for one Suit2, passing it as the "suit" extra and
 * starting the activity from the adapter's context.
 */
package com.beldavio.chuanbang.fragment;

import android.content.Intent;
import android.view.View;

import com.beldavio.chuanbang.activity.CommentsActivity;
import com.beldavio.chuanbang.models.Suit2;

final class CommentsOpenListener2 implements View.OnClickListener {

	final HomeFeedAdapter adapter;

	private final Suit2 suit;

	CommentsOpenListener2(HomeFeedAdapter adapter, Suit2 suit) {
		this.adapter = adapter;
		this.suit = suit;
	}

	/**
	 * The byte argument is ignored; this constructor only delegates to the two-argument one.
	 */
	CommentsOpenListener2(HomeFeedAdapter adapter, Suit2 suit, byte dummy) {
		this(adapter, suit);
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(adapter.getContext(), CommentsActivity.class);
		intent.putExtra("suit", suit);
		adapter.getContext().startActivity(intent);
	}

}
