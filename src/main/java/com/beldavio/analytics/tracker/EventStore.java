/*
 * Contract for an event buffer: add one or many, fetch up to a limit, clear, count.
 */
package com.beldavio.analytics.tracker;

interface EventStore {
	public abstract void add(LogEvent event);
	
	public abstract void addAll(LogEvent[] event);

	public abstract LogEvent[] get(int maxEvents);

	public abstract void clear();

	public abstract int size();
}
