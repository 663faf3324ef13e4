package com.beldavio.chuanbang.views;

/**
 * Which side of its point a tag label is drawn on.
 */
public enum TagAlignment {
	Left, Right
}
