/*
 * Hosts a looper thread on which DispatchTask uploads run one at a time, and holds the retry
 * state, listener and uploader those tasks read and update. The handler only exists once the
 * looper is prepared, so dispatch ignores batches passed before start() has brought the thread up.
 */
package com.beldavio.analytics.tracker;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

final class DispatcherThread extends HandlerThread {
	private volatile Handler handler = null;
	final DispatchListener callback;
	final HttpUploader client;
	final Config options;
	long retryInterval;
	int statusCode;

	private DispatcherThread(Config options, DispatchListener callback,
			HttpUploader client, String name) {
		super(name);
		this.options = options;
		this.callback = callback;
		this.client = client;
		this.retryInterval = 2L;
	}

	private DispatcherThread(Config options, DispatchListener callback, String name) {
		this(options, callback, uploaderFor(options.context), name);
	}

	DispatcherThread(Config options, DispatchListener callback, String name, byte unused) {
		this(options, callback, name);
	}

	/**
	 * Creates the uploader lazily with the application context, so threads built through these
	 * constructors share one instance.
	 */
	private static HttpUploader uploaderFor(Context paramContext) {
		if (HttpUploader.instance == null) {
			HttpUploader.instance = new HttpUploader(
					paramContext.getApplicationContext());
		}
		return HttpUploader.instance;
	}

	public final void dispatch(LogEvent[] events) {
		if (this.handler != null) {
			this.handler.post(new DispatchTask(this, events));
		}
	}

	@Override
	protected final void onLooperPrepared() {
		this.handler = new Handler();
	}
}
