/*
 * Caches the name TextView of one comment row, so CircleCommentAdapter looks it up only when the
 * row is inflated.
 */
package com.beldavio.chuanbang.fragment;

import android.widget.TextView;

final class CommentViewHolder
{
	TextView nameView;
	final CircleCommentAdapter adapter;

	private CommentViewHolder(CircleCommentAdapter paramCircleCommentAdapter)
	{
		adapter = paramCircleCommentAdapter;
	}

	CommentViewHolder(CircleCommentAdapter paramCircleCommentAdapter, byte paramByte)
	{
		this(paramCircleCommentAdapter);
	}
}
