package com.beldavio.chuanbang.views;

/**
 * How a tag's point was placed; every tag here has a point given by its SKU coordinates.
 */
public enum TagPointType {
	CustomPoint
}
