/*
 * Opens CommentsActivity for one Suit2 when its comments control is tapped, passing the item as
 * the "suit" extra.
 */
package com.beldavio.chuanbang.fragment;

import android.content.Intent;
import android.view.View;

import com.beldavio.chuanbang.activity.CommentsActivity;
import com.beldavio.chuanbang.models.Suit2;

final class CommentsClickListener implements View.OnClickListener {
	final HomeUserFrangment fragment;
	private final Suit2 comment;
	
	private CommentsClickListener(HomeUserFrangment fragment, Suit2 comment)
	{
		this.fragment = fragment;
		this.comment = comment;
	}
	
	/**
	 * The byte argument is ignored; this constructor only forwards to the private one.
	 */
	CommentsClickListener(HomeUserFrangment fragment, Suit2 comment, byte unused)
	{
		this(fragment, comment);
	}
	
	@Override
	public final void onClick(View view) {
		// The intent takes the host activity as its context, but it is started through the
		// fragment.
		Intent intent = new Intent(fragment.getHostActivity(), CommentsActivity.class);
		intent.putExtra("suit", comment);
		fragment.startActivity(intent);

	}
}
