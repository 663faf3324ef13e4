/*
 * Runs one upload attempt on the dispatcher thread. If the owner's last status code marks a
 * retryable failure, it first sleeps out a doubling backoff. It then copies the events into an
 * array and uploads them through the owner's HttpUploader. It stores the resulting status on the
 * owner and reports to the owner's listener. The owner's fields are shared by successive tasks, so
 * each attempt's wait depends on how the previous one ended.
 */
package com.beldavio.analytics.tracker;

import android.util.Log;

import java.util.Collections;
import java.util.LinkedList;

final class DispatchTask implements Runnable {
	final DispatcherThread owner;
	private LogEvent[] batch;
	private final LinkedList events;

	public DispatchTask(DispatcherThread parent, LogEvent[] events) {
		this.owner = parent;
		this.events = new LinkedList();
		Collections.addAll(this.events, events);
		this.batch = null;
	}

	@Override
	public final void run() {
		if (owner.statusCode == 500 || owner.statusCode == 503
				|| owner.statusCode == -1 || owner.statusCode == 2001) {

			// Growth stops at 256 seconds: from 1 the waits run 2, 4, ... 128, 256, and later
			// retries keep sleeping 256 s.
			if (owner.retryInterval < 256L) {
				owner.retryInterval *= 2L;
			}
			Log.v("LeheAnalyticsTracker", String.format(
					"DispatcherThread lastStatusCode=%s  retryInterval=%s",
					new Object[] { Integer.valueOf(owner.statusCode),
							Long.valueOf(owner.retryInterval) }));
			try {
				Thread.sleep(owner.retryInterval * 1000L);
				Log.v("LeheAnalyticsTracker", "DispatcherThread sleep retryInterval="
						+ owner.retryInterval);
			} catch (InterruptedException localInterruptedException) {
				localInterruptedException.printStackTrace();
			}

		} else
			owner.retryInterval = 1L;

		this.batch = new LogEvent[this.events.size()];
		for (int i = 0; i < this.events.size(); i++) {
			this.batch[i] = ((LogEvent) this.events.get(i));
		}
		try {
			if (owner.client.uploadEvents(this.batch))
				owner.callback.onSent(this.batch);
			owner.statusCode = 0;
		} catch (Exception localException) {
			localException.printStackTrace();
			if ((localException instanceof TrackerException)) {
				TrackerException tte = (TrackerException)localException;
				// Code 0 comes from the cause-wrapping constructor; it is mapped to -1 so the next
				// run backs off.
				owner.statusCode = tte.getErrorCode() == 0 ? -1 : tte.getErrorCode();
			} else {
				owner.statusCode = -1;
			}
		}
		// Reached after success and after any caught exception alike.
		owner.callback.onFinished();
	}
}
