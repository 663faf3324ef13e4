package com.beldavio.chuanbang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Passes the WeChat login broadcast to the normal login fragment's WeChat helper.
 */
final class LoginReceiver extends BroadcastReceiver {

	LoginReceiver(loginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Skipped until the WeChat button has made the helper. Both codes are passed as 0.
		if (activity.normalFragment != null && activity.normalFragment.weixinLogin != null) {
			activity.normalFragment.weixinLogin.handleResult(0, 0, intent);
		}
	}

	final loginActivity activity;
}
