/*
 * Opens the fragment's delete dialog for one comment on long press, passing the comment adapter
 * and the logged-in user's uid.
 */
package com.beldavio.chuanbang.fragment;

import android.view.View;

import com.beldavio.chuanbang.models.CircleComment;

/**
 * Long-press handler, attached only to comments whose uid matches the current user's uid.
 */
final class CommentLongClickListener implements View.OnLongClickListener {
    final CircleCommentAdapter adapter;
    final CircleComment comment;

    CommentLongClickListener(CircleCommentAdapter adapter, CircleComment comment) {
    	this.adapter = adapter;
    	this.comment = comment;
    }

    public final boolean onLongClick(View v) {
    	TabDesignerCircleFragment.showDeleteDialog(adapter.fragment, adapter.fragment.getActivity(), adapter, adapter.currentUser.uid, comment);
    	// Returning true consumes the long press so no click follows it.
    	return true;
    }
}
