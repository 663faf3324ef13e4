package com.beldavio.chuanbang.views;

/**
 * What one tag over a suit photo shows. latitude and longitude are the point in percent of the
 * photo; the callers place tags by layout margins instead.
 */
public final class TagInfo {
	public long timestamp;
	public String label;
	public double latitude;
	public double longitude;
	public TagAlignment alignment;
	public TagPointType pointType;
}
