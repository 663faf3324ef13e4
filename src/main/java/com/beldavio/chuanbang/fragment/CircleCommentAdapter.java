/*
 * Lists the comments under one circle post, one text row per CircleComment. Each row's text comes
 * from TabDesignerCircleFragment.buildCommentText, and SpanLinkMovementMethod handles its
 * clickable spans. A tap on a row works by author: the logged-in user's own comments get a
 * long-press delete, and other comments get a tap-to-reply.
 */
package com.beldavio.chuanbang.fragment;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.models.CircleComment;
import com.beldavio.chuanbang.models.UserInfo;
import com.beldavio.chuanbang.utils.AccountUtils;
import com.beldavio.chuanbang.utils.CompatArrayAdapter;

import java.util.ArrayList;

final class CircleCommentAdapter extends CompatArrayAdapter<CircleComment> {
    final TabDesignerCircleFragment fragment;
    /**
     * Read once when the adapter is built, so a login change shows up only in adapters created
     * afterwards.
     */
    UserInfo currentUser;

	public CircleCommentAdapter(TabDesignerCircleFragment fragment, Context context, ArrayList<CircleComment> items) {
		super(context, 0, items);
		this.fragment = fragment;
		currentUser = AccountUtils.loadAccount();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CircleComment item = getItem(position);
		CommentViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.tab_designer_circle_comment_adapter, parent,
					false);
			// The holder is created only for a freshly inflated row and stored as its tag, so
			// recycled rows skip the findViewById lookup.
			holder = new CommentViewHolder(this, (byte) 0);
			holder.nameView = (TextView)convertView.findViewById(R.id.tvName);
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}

		Spannable str = TabDesignerCircleFragment.buildCommentText(fragment, item);
		holder.nameView.setText(str);
		holder.nameView.setMovementMethod(new SpanLinkMovementMethod(fragment, (byte) 0));

		convertView.setClickable(true);
		// When there is no logged-in user with a non-empty uid, neither listener is changed.
		if ((currentUser != null) && (!TextUtils.isEmpty(currentUser.uid))) {
			if (currentUser.uid.equals(item.uid)) {
				holder.nameView.setOnClickListener(null);
				holder.nameView.setOnLongClickListener(new CommentLongClickListener(this, item));
			} else {
				holder.nameView.setOnLongClickListener(null);
				holder.nameView.setOnClickListener(new ReplyClickListener(fragment, item, null, (byte) 0));
			}
		}
		return convertView;
	}
}
