/*
 * Package-private contract for receiving ready event batches, dispatch completion and a listener.
 */
package com.beldavio.analytics.tracker;

interface DispatchDelegate {
	public abstract void onEventsReady(LogEvent[] events);

	public abstract void onDispatchFinished(boolean finished);

	public abstract void setListener(DispatchListener callback);
}
