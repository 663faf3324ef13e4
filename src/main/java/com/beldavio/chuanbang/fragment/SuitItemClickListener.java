/*
 * On click, starts MatchActivity for the clicked suit, passing its suitId as suit_id and TAGLIST
 * as from. The adapter's fragment supplies the intent's activity and also starts it.
 */
package com.beldavio.chuanbang.fragment;

import android.content.Intent;
import android.view.View;

import com.beldavio.chuanbang.activity.MatchActivity;
import com.beldavio.chuanbang.models.Suit2;

final class SuitItemClickListener implements View.OnClickListener {
	
	final Suit2 suit;
	final RecommendAdapter adapter;
	
	SuitItemClickListener(RecommendAdapter recommendAdapter, Suit2 suit) {
		this.adapter = recommendAdapter;
		this.suit = suit;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.fragment.getHostActivity(), MatchActivity.class);
		intent.putExtra("suit_id", suit.suitId);
		intent.putExtra("from", "TAGLIST");
		adapter.fragment.startActivity(intent);
	}
}
