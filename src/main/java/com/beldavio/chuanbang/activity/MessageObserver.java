/*
 * Watches for content changes and has MessageActivity refresh its counts each time. onChange runs
 * on the thread of the Handler passed in, and both the constructor and onChange log under the same
 * debug tag.
 */
package com.beldavio.chuanbang.activity;

import android.database.ContentObserver;
import android.os.Handler;

import com.beldavio.chuanbang.utils.AppUtils2;

final class MessageObserver extends ContentObserver {
	final MessageActivity activity;

	public MessageObserver(MessageActivity activity, Handler localHandler) {
		super(localHandler);
		this.activity = activity;
		AppUtils2.logDebug("MessageCountChangedReceiver", "MessageFriendsObserver()");
	}

	@Override
	public final void onChange(boolean paramBoolean) {
		super.onChange(paramBoolean);
		
		AppUtils2.logDebug("MessageCountChangedReceiver", "onChange()");
		activity.updateCounts();
	}
}
