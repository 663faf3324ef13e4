/*
 * Click listener that keeps a RecommendAdapter reference and does nothing when clicked;
 * RecommendAdapter sets it on each row's more layout.
 */
package com.beldavio.chuanbang.fragment;

import android.view.View;

final class EmptyClickListener2 implements View.OnClickListener {
	final RecommendAdapter adapter;
	EmptyClickListener2(RecommendAdapter recommendAdapter) {
		this.adapter = recommendAdapter;
	}
	@Override
	public void onClick(View view) {
	}
}
