/*
 * A LinkedList holds the queue, and every method locks on the store, so calls from different
 * threads do not interleave. get only copies events out; Config follows get(size()) with clear(),
 * and addAll puts a failed batch at the end.
 */
package com.beldavio.analytics.tracker;

import java.util.LinkedList;

/**
 * Keeps events in memory, oldest first, until they are uploaded.
 */
final class MemoryEventStore implements EventStore {
	private final LinkedList events = new LinkedList();

	@Override
	public final synchronized void add(LogEvent event) {
		events.add(event);
	}

	@Override
	public final synchronized void addAll(LogEvent[] added) {
		for (int i = 0; i < added.length; i++) {
			events.add(added[i]);
		}
	}

	@Override
	public final synchronized LogEvent[] get(int maxEvents) {
		// The array is capped at the stored count: get(10) with 3 events returns 3 of them, get(0)
		// returns an empty array, and a negative maxEvents throws NegativeArraySizeException.
		int count = Math.min(maxEvents, events.size());
		LogEvent[] result = new LogEvent[count];
		for (int i = 0; i < count; i++) {
			result[i] = (LogEvent) events.get(i);
		}
		return result;
	}

	@Override
	public final synchronized void clear() {
		events.clear();
	}

	@Override
	public final synchronized int size() {
		return events.size();
	}
}
