package com.beldavio.chuanbang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Passes a received broadcast to the normal login fragment.
 */
final class LoginReceiver extends BroadcastReceiver {

	LoginReceiver(loginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Skipped while normalFragment is null. Both codes are passed as 0.
		if (activity.normalFragment != null) {
			activity.normalFragment.onActivityResult(0, 0, intent);
		}
	}

	final loginActivity activity;
}
