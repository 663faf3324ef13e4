package com.beldavio.chuanbang.models;

import java.io.Serializable;

/**
 * One shop item of a suit, with its price and the tag drawn over the suit photo at
 * (axisX, axisY), given in a 680-wide space. Suit2.fromJson fills every field.
 */
public final class Sku implements Serializable
{
	public String id;
	public String suitId;
	public String price;
	public String picUrl;
	public String sourceName;
	public String sourceUrl;
	public String productId;
	public String webName;
	public String createTime;
	public String tag;  // label shown on the photo
	public String directs;  // "right" gives a right-aligned tag
	public long axisX;
	public long axisY;
}
