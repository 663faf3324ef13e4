/*
 * An IntentService whose only work is logging each handled intent and its own destruction.
 */
package com.beldavio.chuanbang.push;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

public class DeleteService extends IntentService {
	
	public DeleteService() {
		super("");
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i("LOG", "===========deleteService "+"onDestroy");
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {
		Log.i("LOG", "===========deleteService");
		
	}

}
