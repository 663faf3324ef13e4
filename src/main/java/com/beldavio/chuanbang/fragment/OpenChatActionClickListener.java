/*
 * Click handler for a friend row that opens ChatActionActivity. It captures the row's cursor
 * values when bound, copies them into a Record on click, then builds a RankedEntry from that
 * Record and passes it as the "EXTRA_OBJECT" extra. Only jid, nickname, uid, avatar and type reach
 * the entry; the other captured values stay in the Record, which is not passed on.
 */
package com.beldavio.chuanbang.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.beldavio.chuanbang.activity.ChatActionActivity;
import com.beldavio.chuanbang.models.RankedEntry;
import com.beldavio.chuanbang.models.Record;

final class OpenChatActionClickListener implements View.OnClickListener {
	final MessageFriendsAdapter adapter;
	final String uid;
	final String jid;
	final String createdAt;
	final String isReaded;
	final String type;
	final String nickname;
	final String avatar;
	final long timestamp;
	final String content;
	final String sendUserType;

	OpenChatActionClickListener(MessageFriendsAdapter adapter, String uid,
			String jid, String createdAt, String isReaded, String type, String nickname,
			String avatar, long timestamp, String content, String sendUserType) {
		this.adapter = adapter;
		this.uid = uid;
		this.jid = jid;
		this.createdAt = createdAt;
		this.isReaded = isReaded;
		this.type = type;
		this.nickname = nickname;
		this.avatar = avatar;
		this.timestamp = timestamp;
		this.content = content;
		this.sendUserType = sendUserType;
	}

	@Override
	public void onClick(View v) {
        Record record = new Record();
        record.uid = uid;
        record.jid = jid;
        // Fields map by position, not by name: createdAt goes into utype, isReaded into time, type
        // into extra and sendUserType into extra2.
        record.utype = createdAt;
        record.time = isReaded;
        record.extra = type;
        record.nickname = nickname;
        record.avatarUrl = avatar;
        record.timestamp = timestamp;
        record.content = content;
        record.extra2 = sendUserType;
        Activity activity = adapter.fragment.getHostActivity();
        Intent intent = new Intent(activity, ChatActionActivity.class);
        // Entry field names differ from their contents: link carries the jid, description the
        // nickname, name the uid and tag the type.
        RankedEntry entry = new RankedEntry();
        entry.link = record.jid;
        entry.description = record.nickname;
        entry.name = record.uid;
        entry.imageUrl = record.avatarUrl;
        entry.tag = record.extra;
        intent.putExtra("EXTRA_OBJECT", entry);
        activity.startActivity(intent);
	}
	
}
