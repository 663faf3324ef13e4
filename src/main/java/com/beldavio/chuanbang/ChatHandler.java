/*
 * Handler bound to MainActivity that only logs each message it receives under the XMPP service tag
 * and takes no other action.
 */
package com.beldavio.chuanbang;

import android.os.Handler;
import android.os.Message;

import com.beldavio.chuanbang.muc.XmppService;
import com.beldavio.chuanbang.utils.AppUtils2;

final class ChatHandler extends Handler {
	
	ChatHandler(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void handleMessage(Message message) {
		AppUtils2.logDebug(XmppService.TAG,
				String.format("Chat handleMessage mainactivity Message %s", new Object[] { message }));
	}

	final MainActivity activity;
}
