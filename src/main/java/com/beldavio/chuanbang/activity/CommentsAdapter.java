/*
 * Binds each comment row in CommentsActivity's list. The avatar and suit photo load through the
 * shared ImageLoader, a badge depends on the owner's userType, and the nickname is formatted into
 * a string resource. The remark and createTime are shown as stored. Row views are reused through a
 * FeedItemHolder2 kept in each view's tag.
 */
package com.beldavio.chuanbang.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.beldavio.chuanbang.FeedItemHolder2;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.utils.AppUtils2;
import com.beldavio.chuanbang.utils.CompatArrayAdapter;
import com.beldavio.chuanbang.utils.DisplayOptions;

import java.util.List;

public final class CommentsAdapter extends CompatArrayAdapter {
	
	final CommentsActivity activity;
	protected LayoutInflater inflater;
	
	public CommentsAdapter(CommentsActivity activity, Context context, List<com.beldavio.chuanbang.models.Suit> suitList) {
		super(context, R.layout.item_comment, suitList);
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	} // CommentsAdapter
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		FeedItemHolder2 itemHolder;
		// A recycled row already carries its holder in the tag, so the view lookups happen only
		// once per inflated row.
		if (convertView != null) {
			itemHolder = (FeedItemHolder2) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.item_comment, null);
			itemHolder = new FeedItemHolder2(convertView);
			convertView.setTag(itemHolder);
		} // if
		com.beldavio.chuanbang.models.Suit suit = (com.beldavio.chuanbang.models.Suit) getItem(position);
		ImageLoader.getInstance().displayImage(AppUtils2.toSmallImageUrl(suit.ownerExt.avatarUrl), itemHolder.avatarView, DisplayOptions.head35RoundedOptions);
		// The designerView badge is visible only when userType is exactly the string "2". The else
		// branch hides it again on recycled rows that showed it before.
		if ("2".equals(suit.ownerExt.userType)) {
			itemHolder.designerView.setVisibility(View.VISIBLE);
		} else {
			itemHolder.designerView.setVisibility(View.GONE);
		} // if
		ImageLoader.getInstance().displayImage(AppUtils2.toNormalImageUrl(suit.picUrl), itemHolder.photoView, DisplayOptions.photoRounded5Options);
		itemHolder.nameView.setText(activity.getString(R.string.comment_nickname, suit.ownerExt.nickname));
		itemHolder.remarkView.setText(suit.remark);
		String time = suit.createTime;
		itemHolder.timeView.setText(time);
		return convertView;
	} // getView

} // CommentsAdapter
