/*
 * IntentService that logs its lifecycle calls. When started with a "FilePackageName" extra, it
 * passes that value to IntentNavigator.installApk. The install call runs in onStart on the main
 * thread. super.onStart queues the intent for the worker thread, whose onHandleIntent is empty.
 * The service then stops itself once the queue drains.
 */
package com.beldavio.chuanbang.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.beldavio.chuanbang.utils.AppUtils;
import com.beldavio.chuanbang.utils.IntentNavigator;

public class InstallerService extends IntentService {

	public InstallerService(){
		// The name labels the IntentService worker thread.
		super("InstallerService");
	}
	@Override
	public IBinder onBind(Intent intent) {
		AppUtils.logDebug((Object) "onBind");
		return super.onBind(intent);
	}

	@Override
	public void onCreate() {
		AppUtils.logDebug((Object) "onCreate");
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		AppUtils.logDebug((Object) "onDestroy");
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		AppUtils.logDebug((Object) "onStartCommand");
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		AppUtils.logDebug((Object) "onStart");
		super.onStart(intent, startId);
		// An intent with no extras yields a null bundle, and the resulting exception is caught and
		// printed below.
		Bundle bundle = intent.getExtras();
		try{
			String filePackageName = bundle.getString("FilePackageName");
			// A missing or empty name skips the install.
			if (!TextUtils.isEmpty(filePackageName)) {
				IntentNavigator.installApk(filePackageName);				
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}

	@Override
	public void setIntentRedelivery(boolean enabled) {
		AppUtils.logDebug((Object) "setIntentRedelivery");
		super.setIntentRedelivery(enabled);
	}

	@Override
	protected void onHandleIntent(Intent arg0) {
		
	}
	

}
