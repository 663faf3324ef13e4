package com.beldavio.chuanbang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.beldavio.chuanbang.task.TaskExecutor;
import com.beldavio.chuanbang.utils.AccountUtils;

/**
 * 广播接受者
 * 
 * 请在BroadcastReceiver#onReceive()触发时做您的广播处理。在处理工作结束前，您的应用程序的进程在。
 * 一旦返回后onReceive()时，该BroadcastReceiver将不再处于活跃状态。
 * 
 */
public class LoginBroadcastReceiver extends BroadcastReceiver {

	final MainActivity activity;

	public LoginBroadcastReceiver(MainActivity activity) {
		this.activity = activity;
		Log.v("BroadCastReceiver", "constuctor Receiver");
	}

	/**
	 * After a login broadcast, user info is reloaded if an account is stored, the selected
	 * fragment reloads, and the chat room is joined. Joining does nothing if the service is not
	 * bound yet.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.v("BroadCastReceiver", "recieve something");

		// 登录成功之后刷新用户信息
		if (AccountUtils.loadAccount() != null) {
			TaskExecutor.executeTask(new UserLoadTask(this.activity,
					activity.getApplicationContext()));
		}

		if (activity.selectedFragment != null) {
			activity.selectedFragment.reload();
		}
		activity.joinRoom();
	}
}
