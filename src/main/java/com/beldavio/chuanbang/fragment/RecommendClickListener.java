/*
 * Click listener that opens RecommendActivity from the host activity of the HomeRecommendFrangment
 * it was built with. It ignores the clicked view, so every view it is attached to does the same
 * thing.
 */
package com.beldavio.chuanbang.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.beldavio.chuanbang.activity.RecommendActivity;

final class RecommendClickListener implements
		android.view.View.OnClickListener {

	final HomeRecommendFrangment fragment;

	RecommendClickListener(HomeRecommendFrangment recommendfrangment) {

		fragment = recommendfrangment;
	}

	public final void onClick(View view) {
		Context context = this.fragment.getHostActivity();
		Intent intent = new Intent(context,
				RecommendActivity.class);
		context.startActivity(intent);
	}
}
