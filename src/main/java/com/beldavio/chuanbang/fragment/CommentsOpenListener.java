/*
 * Opens CommentsActivity for one Suit2 when tapped, passing it under the "suit" extra and starting
 * it from the HomeRecommendFrangment host.
 */
package com.beldavio.chuanbang.fragment;

import android.content.Intent;
import android.view.View;

import com.beldavio.chuanbang.activity.CommentsActivity;
import com.beldavio.chuanbang.models.Suit2;

final class CommentsOpenListener
	implements android.view.View.OnClickListener
{

	private CommentsOpenListener(HomeRecommendFrangment paramHomeRecommendFrangment, Suit2 paramSuit2)
	{
		fragment = paramHomeRecommendFrangment;
		item = paramSuit2;
	}

	/**
	 * The byte argument is ignored; this only delegates to the private constructor.
	 */
	CommentsOpenListener(HomeRecommendFrangment paramHomeRecommendFrangment, Suit2 paramSuit2, byte paramByte)
	{
		this(paramHomeRecommendFrangment, paramSuit2);
	}

	final HomeRecommendFrangment fragment;
	private final Suit2 item;

	public final void onClick(View paramView)
	{
		Intent localIntent = new Intent(fragment.getHostActivity(), CommentsActivity.class);
		localIntent.putExtra("suit", item);
		fragment.startActivity(localIntent);
	}
}
