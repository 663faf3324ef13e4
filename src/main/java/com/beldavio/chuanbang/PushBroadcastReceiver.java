/*
 * Handles a push broadcast for MainActivity. Its two extras are checked independently, so one
 * broadcast can both show a score popup and light the badge.
 */
package com.beldavio.chuanbang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * 广播接受者
 * 
 * 请在BroadcastReceiver#onReceive()触发时做您的广播处理。在处理工作结束前，您的应用程序的进程在。
 * 一旦返回后onReceive()时，该BroadcastReceiver将不再处于活跃状态。
 * 
 */
public class PushBroadcastReceiver extends BroadcastReceiver {

	final MainActivity activity;

	public PushBroadcastReceiver(MainActivity activity) {
		this.activity = activity;
		Log.v("PushBroadcastReceiver", "constuctor Receiver");
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.v("PushBroadcastReceiver", "recieve something");

		// Relies on the intent carrying extras; a push with none would leave bundle null here.
		Bundle bundle = intent.getExtras();

		String score = bundle.getString("push_score");

		if (score != null) {
			MainActivity.showPushScore(this.activity, score);
		}

		String feedSum = bundle.getString("feed_Sum");
		// Only the presence of the extra counts; its value is never read, and the badge is always
		// set to state 1.
		if (feedSum != null) {
			activity.setBadgeState(1);
		}
	}
}
