package com.beldavio.analytics.tracker;

/**
 * Sends batches on a DispatcherThread, which reports each outcome to the listener.
 */
final class ThreadDispatcher implements DispatchDelegate {
	final Config tracker;
	private DispatcherThread thread;

	ThreadDispatcher(Config tracker) {
		this.tracker = tracker;
	}

	/**
	 * Starts the dispatcher thread with the listener that hears its outcomes.
	 */
	@Override
	public final void setListener(DispatchListener callback) {
		this.thread = new DispatcherThread(tracker, callback, "AnalyticsDispatcher", (byte) 0);
		this.thread.start();
	}

	@Override
	public final void onEventsReady(LogEvent[] events) {
		this.thread.dispatch(events);
	}

	/**
	 * finished true ends the dispatcher thread once its queued batches are done.
	 */
	@Override
	public final void onDispatchFinished(boolean finished) {
		if (finished) {
			this.thread.quitSafely();
		}
	}
}
