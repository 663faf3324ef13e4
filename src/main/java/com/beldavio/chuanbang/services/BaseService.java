/*
 * Base Service that logs every lifecycle callback under the tag "chuanbang.service", prefixed with
 * the runtime class name, and otherwise defers to Service. onBind returns null, so a subclass
 * whose clients must bind has to override it.
 */
package com.beldavio.chuanbang.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.beldavio.chuanbang.utils.AppUtils2;

public class BaseService extends Service {

	@Override
	public IBinder onBind(Intent arg0) {
		// getSimpleName gives the concrete subclass, so a subclass named FooService logs
		// "FooService onBind".
		AppUtils2.logDebug("chuanbang.service", String.format("%s %s", this.getClass().getSimpleName(), "onBind"));
		return null;
	}

	@Override
	public void onCreate() {
		AppUtils2.logDebug("chuanbang.service", String.format("%s %s", this.getClass().getSimpleName(), "onCreate"));
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		AppUtils2.logDebug("chuanbang.service", String.format("%s %s", this.getClass().getSimpleName(), "onDestroy"));
		super.onDestroy();
	}

	@Override
	public void onRebind(Intent intent) {
		AppUtils2.logDebug("chuanbang.service", String.format("%s %s", this.getClass().getSimpleName(), "onRebind"));
		super.onRebind(intent);
	}

	/**
	 * Service's default onStartCommand calls onStart, so one start logs both entries.
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		AppUtils2.logDebug("chuanbang.service", String.format("%s %s", this.getClass().getSimpleName(), "onStart"));
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		AppUtils2.logDebug("chuanbang.service", String.format("%s %s", this.getClass().getSimpleName(), "onStartCommand"));
		// The default result is START_STICKY, or START_STICKY_COMPATIBILITY for old target SDKs.
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		AppUtils2.logDebug("chuanbang.service", String.format("%s %s", this.getClass().getSimpleName(), "onUnbind"));
		// The default returns false, so onRebind is not called for later bindings unless a
		// subclass returns true.
		return super.onUnbind(intent);
	}

}
