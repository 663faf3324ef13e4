/*
 * Opens MatchActivity for the clicked suit, passing its suitId as "suit_id" and "TAGLIST" as
 * "from", and starts it through the adapter's fragment rather than the activity.
 */
package com.beldavio.chuanbang.fragment;

import android.content.Intent;
import android.view.View;

import com.beldavio.chuanbang.activity.MatchActivity;
import com.beldavio.chuanbang.models.Suit2;

final class MatchClickListener implements View.OnClickListener {
	final HomeUserAdapter adapter;
	final Suit2 comment;
	
	MatchClickListener(HomeUserAdapter adapter, Suit2 comment) {
		this.adapter = adapter;
		this.comment = comment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.fragment.getHostActivity(), MatchActivity.class);
        intent.putExtra("suit_id", comment.suitId);
        intent.putExtra("from", "TAGLIST");
        adapter.fragment.startActivity(intent);
	}
	
}
