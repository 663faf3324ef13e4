package com.beldavio.chuanbang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beldavio.chuanbang.utils.AppUtils2;

/**
 * 消息数量改变广播接收器
 */
public class MessageCountChangedReceiver extends BroadcastReceiver {

	final MainActivity activity;

	public MessageCountChangedReceiver(MainActivity main) {
		activity = main;
		AppUtils2.logDebug("MessageCountChangedReceiver",
				"MessageCountChangedReceiver()");
	}

	/**
	 * A receiver registered without a handler runs on the main thread, so the badge views can be
	 * updated directly.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {

		AppUtils2.logDebug("MessageCountChangedReceiver", "onReceive()");

		activity.updateMessageCount();
	}
}
