/*
 * Marks a comment as liked when its like control is tapped, and starts a LikeTask that is handed
 * the comment and its count view.
 */
package com.beldavio.chuanbang.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.models.Suit2;
import com.beldavio.chuanbang.task.TaskExecutor;

final class LikeClickListener3 implements View.OnClickListener {
	final HomeUserFrangment fragment;
	private final Suit2 comment;
	private final ImageView likeIcon;
	private final TextView likeCount;
	
	private LikeClickListener3(HomeUserFrangment fragment, Suit2 comment, ImageView likeIcon, TextView likeCount)
	{
		this.fragment = fragment;
		this.comment = comment;
		this.likeIcon = likeIcon;
		this.likeCount = likeCount;
	}
	
	LikeClickListener3(HomeUserFrangment fragment, Suit2 comment, ImageView likeIcon, TextView likeCount, byte unused)
	{
		this(fragment, comment, likeIcon, likeCount);
	}
	
	@Override
	public final void onClick(View view) {
		// The icon switches to the pressed drawable at once, before any request and whether or not
		// a task starts.
		likeIcon.setBackgroundResource(R.drawable.ico_zan_p);		
		// pageLoader is a single task slot on the fragment. A tap while the slot holds a task
		// changes the icon but starts no LikeTask.
		if (fragment.pageLoader == null)
		{
			fragment.pageLoader = new LikeTask(fragment, comment, likeCount);
			TaskExecutor.executeTask(fragment.pageLoader);
		}
	}
}
