/*
 * Caches the subviews of one chat row so each view is looked up by id once, when the row is
 * created, rather than on every bind. The constructor fills most fields from the given row view.
 * The remaining fields start null and are left for other code to set.
 */
package com.beldavio.chuanbang.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.chat.ChatMessage;

public final class ChatRowHolder {
	/**
	 * The message currently bound to this row; the constructor leaves it null.
	 */
	public ChatMessage message;
	public LinearLayout dateRow = null;
	public TextView date = null;
	public TextView from = null;
	public ImageView fromAuthority = null;
	public ImageView avatar = null;
	public ImageView designer = null;
	public ImageView deliverStatus = null;
	public View sending = null;
	public View sendingProgress = null;
	public TextView sendingText = null;
	public View content = null;
	public TextView title = null;
	public TextView text = null;
	public ImageView picture = null;
	public View voice = null;
	public ImageView voiceAnim = null;
	public TextView voiceLen = null;
	/**
	 * secondaryText, tertiaryText, footerText, leftContainer and rightContainer are never looked
	 * up by the constructor, so they stay null unless assigned elsewhere.
	 */
	public TextView secondaryText = null;
	public TextView tertiaryText = null;
	public TextView footerText = null;
	public LinearLayout leftContainer = null;
	public LinearLayout rightContainer = null;
	public LinearLayout multiTypeContainer = null;

	/**
	 * Each lookup returns null when the row layout has no view with that id. For example, a layout
	 * without the voice section leaves voice, voiceAnim and voiceLen null, so callers must check
	 * these fields before use.
	 */
	public ChatRowHolder(View parent) {
		this.dateRow = (LinearLayout) parent.findViewById(R.id.chat_date_row);
		this.date = (TextView) parent.findViewById(R.id.chat_date);
		this.from = (TextView) parent.findViewById(R.id.chat_from);
		this.fromAuthority = (ImageView) parent
				.findViewById(R.id.chat_from_isauthority);
		this.avatar = (ImageView) parent.findViewById(R.id.ivAvatar);
		this.designer = (ImageView) parent.findViewById(R.id.ivDesigner);
		this.sending = parent.findViewById(R.id.chat_sending);
		this.sendingProgress = parent.findViewById(R.id.chat_sending_progress);
		this.sendingText = (TextView) parent.findViewById(R.id.chat_sending_text);
		this.deliverStatus = (ImageView) parent.findViewById(R.id.chat_deliver_status);
		this.content = parent.findViewById(R.id.chat_content);
		this.picture = (ImageView) parent.findViewById(R.id.chat_picture);
		this.title = (TextView) parent.findViewById(R.id.chat_title);
		this.text = (TextView) parent.findViewById(R.id.chat_text);
		this.voice = parent.findViewById(R.id.chat_voice);
		this.voiceAnim = (ImageView) parent.findViewById(R.id.voice_anim);
		this.voiceLen = (TextView) parent.findViewById(R.id.voice_len);
		this.multiTypeContainer = (LinearLayout)parent.findViewById(R.id.mutil_type_container);
	}
}
