/*
 * Holds one tracked event's identifiers, text fields, timestamps and an optional location
 * snapshot. It also provides the escaping HttpUploader applies to text fields before joining them
 * with commas and semicolons.
 */
package com.beldavio.analytics.tracker;

import android.location.Location;

final class LogEvent {
	long id;
	String category;
	String label;
	String objectId;
	String value;
	long firstTimestamp;
	long previousTimestamp;
	long currentTimestamp;
	/**
	 * The constructor never sets visits, so it starts at 0.
	 */
	int visits;

	double latitude;
	double longitude;
	float accuracy;
	String provider;

	public LogEvent(long id, String category, String label,
			String objectId, String value, long firstTimestamp,
			long previousTimestamp, long currentTimestamp, Location location) {
		super();

		this.id = id;

		this.firstTimestamp = firstTimestamp;
		this.previousTimestamp = previousTimestamp;
		this.currentTimestamp = currentTimestamp;

		this.category = category;
		this.label = label;
		this.objectId = objectId;
		this.value = value;

		// Without a location, latitude, longitude and accuracy stay 0 and provider stays null;
		// HttpUploader then sends 0.000000 for each coordinate.
		if (location != null) {
			latitude = location.getLatitude();
			longitude = location.getLongitude();
			accuracy = location.getAccuracy();
			provider = location.getProvider();
		}

	}

	/**
	 * 
	 * @param value
	 * @return 将参数进行过滤，替换其中的","和";"为其全角字符，避免分隔符冲突
	 */
	public static String escape(String value) {
		// Null becomes an empty field; "a,b;c" becomes "a，b；c". replaceAll treats its pattern as a
		// regex, but , and ; carry no special meaning there.
		if (value != null) {
			return value.replaceAll(",", "，").replaceAll(";", "；");
		} else {
			return "";
		}
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("id:").append(this.id).append(" random:");
		sb.append("timestampCurrent:").append(this.currentTimestamp);
		sb.append(" timestampPrevious:").append(this.previousTimestamp);
		sb.append(" timestampFirst:").append(this.firstTimestamp);
		sb.append(" visits:").append(this.visits);
		sb.append(" value:").append(this.value);
		sb.append(" category:").append(this.category);
		sb.append(" label:").append(this.label);
		sb.append(" objectid:").append(this.objectId);

		return sb.toString();
	}
}
