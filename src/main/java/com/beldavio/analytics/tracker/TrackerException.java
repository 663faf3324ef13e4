/*
 * Checked exception carrying an optional numeric code; constructors without a code leave it 0,
 * which DispatchTask maps to -1.
 */
package com.beldavio.analytics.tracker;

public final class TrackerException extends Exception {
	private int errorCode;

	public TrackerException() {
		super();
	}

	public TrackerException(int errorCode, String detailMessage) {
		super(detailMessage);
		this.errorCode = errorCode;
	}

	public TrackerException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public final int getErrorCode() {
		return this.errorCode;
	}

}
