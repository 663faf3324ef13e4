/*
 * Handles a tap on a recommended suit's like icon or count. It switches the icon to the pressed
 * drawable, then starts a LikeSuitTask for the suit unless the fragment's pageLoader already holds
 * one. The task sets pageLoader back to null when it finishes or is cancelled, so at most one like
 * request per fragment runs at a time.
 */
package com.beldavio.chuanbang.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.models.Suit2;
import com.beldavio.chuanbang.task.TaskExecutor;

final class LikeClickListener2 implements View.OnClickListener {

	private final Suit2 suit;
	private final ImageView likesIcon;
	private final TextView likesText;
	final HomeRecommendFrangment fragment;
	private LikeClickListener2(HomeRecommendFrangment recommendFragment, Suit2 suit2,
			ImageView likesIcon2, TextView likesText2) {
		this.fragment = recommendFragment;
		this.suit = suit2;
		this.likesIcon = likesIcon2;
		this.likesText = likesText2;
	}

	// Lets classes outside this file reach the private constructor.
	LikeClickListener2(HomeRecommendFrangment recommendFragment, Suit2 suit2,
			ImageView likesIcon2, TextView likesText2, byte ignored) {
		this(recommendFragment, suit2, likesIcon2, likesText2);
	}

	@Override
	public void onClick(View view) {
		// The icon changes before the pageLoader check, so a tap made while another like is
		// running changes the icon without starting a request.
		likesIcon.setBackgroundResource(R.drawable.ico_zan_p);
		if (fragment.pageLoader == null) {
			fragment.pageLoader = new LikeSuitTask(fragment, suit, likesText);
			TaskExecutor.executeTask(fragment.pageLoader);
		}
	}
}
