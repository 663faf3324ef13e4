/*
 * Binds chat rows from a message cursor into one of three row layouts: right, left or centered.
 * For each row it decides whether a date header shows, the sender name and badge, the sending
 * spinner and the resend button. It then fills the text, picture, voice or titled card body. Rows
 * for pictures and voice that are still uploading are reattached to their MessageUploadTask in the
 * activity's shared postingTasks map, so progress keeps showing after a row is recycled. Each row
 * gets fresh click listeners for the avatar, the body and the resend icon, each holding the
 * message it was bound with.
 */
package com.beldavio.chuanbang.activity;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.beldavio.chuanbang.AppConfig;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.chat.ChatMessage;
import com.beldavio.chuanbang.emoji.EmojiSpanner;
import com.beldavio.chuanbang.models.UserInfo;
import com.beldavio.chuanbang.muc.ChatProvider;
import com.beldavio.chuanbang.utils.AccountUtils;
import com.beldavio.chuanbang.utils.AppUtils;
import com.beldavio.chuanbang.utils.AppUtils2;
import com.beldavio.chuanbang.utils.CustomLinkUtils;
import com.beldavio.chuanbang.utils.DisplayOptions;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Reads the activity's context, friendTarget and voicePlayer on every bind. The base layout and
 * from/to mapping passed to SimpleCursorAdapter go unused for drawing, because getView builds
 * every row itself.
 */
final class ChatMessageAdapter extends SimpleCursorAdapter
{
    ChatMessageAdapter(ChatActionActivity activity, Cursor c, String[] from, int[] to)
    {
        super(activity.context, android.R.layout.simple_list_item_1, c, from, to);
        this.activity = activity;
    }

    // 0: own message (right), 1: other's message (left), 2: centered row
    public final int getItemViewType(int i)
    {
        // The view type is worked out from the row's own message type and sender, not stored. This
        // moves the shared cursor, so any caller reading the cursor afterwards must reposition it.
        Cursor cursor = getCursor();
        cursor.moveToPosition(i);
        ChatMessage chatmessage = ChatProvider.cursorToChatMessage(cursor);
        switch (chatmessage.type)
        {
            // These system-style types always use the centered layout, whoever sent them.
            case 3:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                return 2;

            default:
                if (chatmessage.isSentByMe())
                    return 0;
                else
                    return 1;
        }
    }

    public final View getView(int position, View view, ViewGroup viewgroup)
    {
        // The message is read before getItemViewType and the previous-row lookup move the cursor;
        // later reads must use chatmessage, not the cursor.
        Cursor cursor = getCursor();
        cursor.moveToPosition(position);
        ChatMessage chatmessage = ChatProvider.cursorToChatMessage(cursor);
        ChatRowHolder chatrowholder;
        if (view == null)
        {
            LayoutInflater layoutinflater = LayoutInflater.from(activity.context);
            // A recycled view is reused without checking its type. That is sound only because
            // getViewTypeCount reports three types, so the list hands back a view of the same
            // layout.
            switch (getItemViewType(position))
            {
                case 0:
                    view = layoutinflater.inflate(R.layout.item_chat_msg_right, null);
                    break;
                case 1:
                    view = layoutinflater.inflate(R.layout.item_chat_msg_left, null);
                    break;
                case 2:
                    view = layoutinflater.inflate(R.layout.item_chat_msg_center, null);
                    break;
            }
            chatrowholder = new ChatRowHolder(view);
            view.setTag(chatrowholder);
        } else {
            chatrowholder = (ChatRowHolder)view.getTag();
        }
        chatrowholder.message = chatmessage;
        UserInfo userinfo;
        // The avatar click target is the local account for own messages. Otherwise it is a
        // UserInfo built from the activity's friendTarget fields, with userType taken from its
        // tag.
        if (chatmessage.isSentByMe()) {
        	userinfo = AccountUtils.loadAccount();
        } else {
        	userinfo = new UserInfo(activity.friendTarget.name);
        	userinfo.nickname = activity.friendTarget.description;
        	userinfo.avatarUrl = activity.friendTarget.imageUrl;
        	userinfo.userType = activity.friendTarget.tag;
        }
        chatrowholder.avatar.setOnClickListener(new ChatProfileClickListener(this, chatmessage, userinfo));
        ImageLoader.getInstance().displayImage(AppUtils2.rewriteHost(chatmessage.avatar), chatrowholder.avatar, DisplayOptions.head35RoundedOptions);
        
        // A userType of "2" shows the designer badge; any other value, including null, hides it.
        if ("2".equals(userinfo.userType)) {
            chatrowholder.designer.setVisibility(View.VISIBLE);
        } else {
            chatrowholder.designer.setVisibility(View.GONE);
        }
        // The first row has no predecessor, so prevTime stays 0 and the date header shows whenever
        // sendDate exceeds 600.
        long prevTime = 0L;
        if (position - 1 >= 0) {
        	// The cursor moves to the previous row and is not moved back, so the cursor is left
        	// one row earlier after this call.
        	cursor.moveToPosition(position - 1);
        	ChatMessage msg2 = ChatProvider.cursorToChatMessage(cursor);
            if (msg2 != null) {
            	prevTime = msg2.sendDate;
            }

        }
        // sendDate is in seconds; show the date row after a gap of more than 10 minutes
        if (chatmessage.sendDate - prevTime > 600L) {
        	chatrowholder.dateRow.setVisibility(View.VISIBLE);
        	chatrowholder.date.setText((new SimpleDateFormat("yyyy-MM-dd HH:mm")).format(new Date(chatmessage.sendDate * 1000L)));
        } else {
        	chatrowholder.dateRow.setVisibility(View.GONE);
        }
        if(TextUtils.isEmpty(chatmessage.sendName)){
        	chatrowholder.from.setVisibility(View.GONE);
        }else{
        	chatrowholder.from.setText(chatmessage.sendName);
        	chatrowholder.from.setVisibility(View.VISIBLE);
        	// The authority badge is updated only when a sender name is shown. With an empty name
        	// it keeps whatever state the recycled view had.
        	if("1".equals(chatmessage.authority)){
        		chatrowholder.fromAuthority.setVisibility(View.VISIBLE);
        	}else{
        		chatrowholder.fromAuthority.setVisibility(View.GONE);
        	}
        }
        // The spinner shows only for flag 1 with deliveryStatus 0.
        if (chatmessage.flag == 1 && chatmessage.deliveryStatus == 0) {
            chatrowholder.sending.setVisibility(View.VISIBLE);
        } else {
            chatrowholder.sending.setVisibility(View.GONE);
        }
        // A resend target appears for flag 1 with deliveryStatus 4 or 5. MessageUploadTask sets 4
        // when an upload fails. Clearing the listener in the other branch stops a recycled row
        // from resending another message.
        if (chatmessage.flag == 1 && (chatmessage.deliveryStatus == 4 || chatmessage.deliveryStatus == 5)) {
        	chatrowholder.deliverStatus.setVisibility(View.VISIBLE);
            chatrowholder.deliverStatus.setOnClickListener(new ChatResendClickListener(this, chatmessage));
        } else {
        	chatrowholder.deliverStatus.setVisibility(View.GONE);
        	chatrowholder.deliverStatus.setOnClickListener(null);
        }
        // Every optional body part is hidden first because views are recycled. The switch below
        // then reveals only the part this type uses. The null checks allow layouts, such as the
        // centered one, that omit some parts.
        if (chatrowholder.leftContainer != null) {
        	chatrowholder.leftContainer.setVisibility(View.GONE);
        }
        if (chatrowholder.multiTypeContainer != null) {
        	chatrowholder.multiTypeContainer.setVisibility(View.VISIBLE);
        }
        if (chatrowholder.picture != null) {
        	chatrowholder.picture.setVisibility(View.GONE);
        }
        if (chatrowholder.voice != null) {
        	chatrowholder.voice.setVisibility(View.GONE);
        }
        if (chatrowholder.title != null) {
        	chatrowholder.title.setVisibility(View.GONE);
        }
        if (chatrowholder.text != null) {
        	chatrowholder.text.setVisibility(View.GONE);
        }
        switch (chatmessage.type)
        {
        case 1:
        	chatrowholder.text.setVisibility(View.VISIBLE);
        	// Type 1 is plain text. Emoji tags become spans, and links are made clickable. This
        	// requires the movement method set on the next line.
        	chatrowholder.text.setText(EmojiSpanner.buildEmojiText(chatmessage.message, activity.context), TextView.BufferType.SPANNABLE);
            chatrowholder.text.setMovementMethod(LinkMovementMethod.getInstance());
            CustomLinkUtils.linkifyTextView(chatrowholder.text);
            break;
        case 2:
        	chatrowholder.picture.setVisibility(View.VISIBLE);
        	ImageLoader.getInstance().displayImage(AppUtils2.toNormalImageUrl(chatmessage.getUrl()), chatrowholder.picture, DisplayOptions.defaultPicOptions());
            // If an upload for this message id is still running, its progress output is pointed at
            // this row's sending view.
            if (ChatActionActivity.postingTasks.containsKey(chatmessage.getMsgId())) {
            	MessageUploadTask uploadTask = (MessageUploadTask) ChatActionActivity.postingTasks.get(chatmessage.getMsgId());
            	uploadTask.attachView(chatrowholder.sending);
            }
        	break;
        case 4:
        	chatrowholder.voice.setVisibility(View.VISIBLE);
        	if (ChatActionActivity.postingTasks.containsKey(chatmessage.getMsgId())) {
            	MessageUploadTask uploadTask = (MessageUploadTask) ChatActionActivity.postingTasks.get(chatmessage.getMsgId());
            	uploadTask.attachView(chatrowholder.sending);
            }
    		Context context = activity.context;
    		int d = chatmessage.duration;
    		// Duration is clamped to 2..60 seconds before sizing the bubble as d*2+60 dp.
    		// Examples: 1 s becomes 2, giving 64 dp; 30 s gives 120 dp; 90 s becomes 60, giving
    		// 180 dp. The label on the next lines still shows the unclamped duration.
    		if (d <= 2) {
    			d = 2;
    		} else if (d >= 60) {
    			d = 60;
    		}
    		int w = AppUtils2.dipToPx(context, d * 2.0F + 60.0F);
    		AppUtils.logDebug(String.format("getWidthByDuration duration=%s w=%s", chatmessage.duration, w));
    		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.WRAP_CONTENT);
    		chatrowholder.voice.setLayoutParams(lParams);
    		
    		chatrowholder.voiceLen.setText(activity.context.getString(R.string.audio_format, chatmessage.duration));
    		
            // If the activity's current player is on this clip, its animation is moved to this
            // row's view, so playback stays visible after scrolling.
            if (activity.voicePlayer != null && activity.voicePlayer.getPath().equals(chatmessage.getUrl())) {
                activity.voicePlayer.setView(chatrowholder.voiceAnim);
            }
            
            break;
        case 5:
        case 11:
        	// The title is made visible and then decided again inside. It ends hidden when the
        	// message title is empty.
        	chatrowholder.title.setVisibility(View.VISIBLE);
        	if (chatrowholder.title != null) {
    	        if (!TextUtils.isEmpty(chatmessage.title)) {
    	        	chatrowholder.title.setVisibility(View.VISIBLE);
        	        String title = chatmessage.title;
        	        // While AppConfig.debuggable is true, the numeric type is appended to the shown
        	        // title and text.
        	        if (AppConfig.debuggable) {
        	        	title += chatmessage.type;
        	        }
        	        chatrowholder.title.setText(title);
    	        } else {
    	        	chatrowholder.title.setVisibility(View.GONE);
    	        }
        	}
        	
        	chatrowholder.text.setVisibility(View.VISIBLE);
        	String message = chatmessage.message;
        	if (AppConfig.debuggable) {
        		message += chatmessage.type;
            }
        	chatrowholder.text.setText(EmojiSpanner.buildEmojiText(message, activity.context), TextView.BufferType.SPANNABLE);
        	break;
        default:
        	chatrowholder.text.setVisibility(View.VISIBLE);
        	message = chatmessage.message;
        	if (AppConfig.debuggable) {
        		message += chatmessage.type;
            }
        	chatrowholder.text.setText(EmojiSpanner.buildEmojiText(message, activity.context), TextView.BufferType.SPANNABLE);
        }
        // The click listener is attached to the content view for every type;
        // ChatMessageClickListener chooses the action by message type.
        chatrowholder.content.setOnClickListener(new ChatMessageClickListener(this, chatmessage));
        return view;
    }

    public final int getViewTypeCount()
    {
        // Must match the range returned by getItemViewType, 0..2, so recycled views are only
        // offered to rows of the same layout.
        return 3;
    }

    final ChatActionActivity activity;
}
