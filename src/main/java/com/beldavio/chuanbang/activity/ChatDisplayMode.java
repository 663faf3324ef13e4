/*
 * Two named modes, fragment and normal, with no fields or behavior.
 */
package com.beldavio.chuanbang.activity;

public enum ChatDisplayMode {
	fragment,
	normal
}
