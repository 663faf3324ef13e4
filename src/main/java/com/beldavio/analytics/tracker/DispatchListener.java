/*
 * Public callback for batches that uploaded successfully and for the end of a dispatch attempt.
 */
package com.beldavio.analytics.tracker;

public interface DispatchListener {
	void onSent(LogEvent[] sent);

	void onFinished();
}
