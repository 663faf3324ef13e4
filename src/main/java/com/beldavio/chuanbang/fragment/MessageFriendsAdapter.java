/*
 * Cursor adapter for the friend conversation list: getView reads each row by fixed column index
 * from the cursor supplied by MessageFriendsLoaderCallbacks and binds it into a ChatItemHolder.
 * For each row it also asks ChatProvider for the sender's unread count, loads the avatar, and
 * attaches two listeners: the avatar opens the sender's profile and the row layout opens the chat
 * action screen. The cursor starts as null and arrives through swapCursor; any content change
 * scrolls the list back to the top.
 */
package com.beldavio.chuanbang.fragment;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.beldavio.chuanbang.ChatItemHolder;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.emoji.EmojiSpanner;
import com.beldavio.chuanbang.muc.ChatProvider;
import com.beldavio.chuanbang.utils.AccountUtils;
import com.beldavio.chuanbang.utils.AppUtils2;
import com.beldavio.chuanbang.utils.DateUtils;
import com.beldavio.chuanbang.utils.DisplayOptions;

final class MessageFriendsAdapter extends SimpleCursorAdapter {
	final MessageFriendsFrangment fragment;
	
	MessageFriendsAdapter(MessageFriendsFrangment fragment, String[] from,
			int[] to) {
		// simple_list_item_1 is only given to the superclass; getView inflates item_friend itself.
		super(fragment.getHostActivity(), android.R.layout.simple_list_item_1, null, from, to);
		this.fragment = fragment;
	}

	// lets the click listeners of this package reach the protected adapter context
	Context getContext() {
		return mContext;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Cursor c = getCursor();
		// Indices 2 to 11 follow the order of MessageFriendsFrangment.columnNames, which the
		// loader uses as its projection; reordering that array shifts every value read here.
		c.moveToPosition(position);
		final String uid = c.getString(2);
		final String jid = c.getString(3);
		final String createdAt = c.getString(4);
		final String isReaded = c.getString(5);
		final String type = c.getString(6);
		final String nickname = c.getString(7);
		final String avatar = c.getString(8);
		final long timestamp = c.getLong(9);
		final String content = c.getString(10);
		final String sendUserType = c.getString(11);
		ChatItemHolder holder;
		if (convertView == null) {
			convertView = fragment.getHostActivity().getLayoutInflater().inflate(R.layout.item_friend, null);
			holder = new ChatItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ChatItemHolder) convertView.getTag();
		}
		holder.nameText.setText(nickname);
        holder.timestampText.setText(DateUtils.formatDateTime(timestamp));
        // One unread-count query runs on every bind; a count of zero or less hides the badge.
        long count = ChatProvider.countUnreadFromSender(mContext, AccountUtils.loadAccount(), uid);
        if (count > 0) {
        	holder.chatNumber.setVisibility(View.VISIBLE);
        	holder.chatNumber.setText(String.valueOf(count));
        } else {
        	holder.chatNumber.setVisibility(View.GONE);
        }
        holder.detailText.setText(EmojiSpanner.buildEmojiText(content, mContext), TextView.BufferType.SPANNABLE);
        ImageLoader.getInstance().displayImage(AppUtils2.toSmallImageUrl(avatar), holder.avatar, DisplayOptions.head35RoundedOptions);
        holder.avatar.setOnClickListener(new OpenChatClickListener(this, uid, type, nickname, sendUserType, avatar));
        // Here the designer badge depends on the row's type column being "2".
        if("2".equals(type)){
            holder.designerAvatar.setVisibility(View.VISIBLE);
        }else{
            holder.designerAvatar.setVisibility(View.GONE);
        }
        holder.itemLayout.setOnClickListener(new OpenChatActionClickListener(this, uid, jid, createdAt, isReaded, type, nickname, avatar, timestamp, content, sendUserType));
        return convertView;
	}
	
	@Override
	protected void onContentChanged() {
		super.onContentChanged();
        fragment.listView.getRefreshableView().setSelection(0);
	}
	
}
