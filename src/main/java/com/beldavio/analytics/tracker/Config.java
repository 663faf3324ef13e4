package com.beldavio.analytics.tracker;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

/**
 * The tracker. trackEvent keeps each event in the EventStore; every interval seconds the stored
 * events go as one batch to the dispatcher thread, where HttpUploader posts them. A batch that
 * fails to upload goes back into the store for the next round.
 */
public final class Config implements DispatchListener, Runnable {
	/**
	 * Selects HttpUploader's test host and path.
	 */
	public static boolean fragment = false;
	public static boolean debug = false;

	private static Config instance;
	private static final String PREFS_NAME = "analytics_tracker";

	final Context context;
	private EventStore store;
	private DispatchDelegate dispatcher;
	private Handler handler;
	private long intervalMillis;
	/**
	 * The batch on its way, or null; sent tells whether the thread reported it uploaded.
	 */
	private LogEvent[] pending;
	private boolean sent;

	private long nextId = 1;
	private long firstTimestamp;
	private long previousTimestamp;
	private long currentTimestamp;
	private int visits;

	private Config(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized Config getInstance(Context context) {
		if (instance == null) {
			instance = new Config(context);
		}
		return instance;
	}

	/**
	 * Starts the tracker once; later calls only update debug. The visit times (in seconds) and
	 * the visit count are kept across starts in SharedPreferences.
	 */
	public final synchronized void init(boolean debug, int intervalSec, Context context) {
		Config.debug = debug;
		if (this.store != null) {
			return;
		}
		long now = System.currentTimeMillis() / 1000L;
		SharedPreferences prefs = this.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		this.firstTimestamp = prefs.getLong("first", now);
		this.previousTimestamp = prefs.getLong("current", now);
		this.currentTimestamp = now;
		this.visits = prefs.getInt("visits", 0) + 1;
		prefs.edit().putLong("first", this.firstTimestamp).putLong("current", now)
				.putInt("visits", this.visits).commit();

		this.store = new MemoryEventStore();
		this.dispatcher = new ThreadDispatcher(this);
		this.dispatcher.setListener(this);
		this.intervalMillis = intervalSec * 1000L;
		this.handler = new Handler(Looper.getMainLooper());
		this.handler.postDelayed(this, this.intervalMillis);
	}

	/**
	 * Events tracked before init are dropped.
	 */
	public static void trackEvent(String category, String action, String label, String value) {
		Config tracker = instance;
		if (tracker != null) {
			tracker.addEvent(category, action, label, value);
		}
	}

	private synchronized void addEvent(String category, String action, String label, String value) {
		if (this.store == null) {
			return;
		}
		LogEvent event = new LogEvent(this.nextId++, category, action, label, value,
				this.firstTimestamp, this.previousTimestamp, this.currentTimestamp, null);
		event.visits = this.visits;
		this.store.add(event);
	}

	/**
	 * Hands every stored event to the dispatcher, unless a batch is still on its way.
	 */
	final synchronized void dispatch() {
		if (this.pending != null || this.store.size() == 0) {
			return;
		}
		this.pending = this.store.get(this.store.size());
		this.store.clear();
		this.sent = false;
		this.dispatcher.onEventsReady(this.pending);
	}

	@Override
	public final void run() {
		dispatch();
		this.handler.postDelayed(this, this.intervalMillis);
	}

	@Override
	public final synchronized void onSent(LogEvent[] events) {
		this.sent = true;
	}

	@Override
	public final synchronized void onFinished() {
		if (!this.sent && this.pending != null) {
			this.store.addAll(this.pending);
		}
		this.pending = null;
	}
}
