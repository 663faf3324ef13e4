/*
 * Pairs an integer row type with an untyped payload so one list can mix row kinds.
 */
package com.beldavio.chuanbang.models;

import java.io.Serializable;

public final class DisplayItem implements Serializable {
	public int type;
	public Object data;  // 可以是WaterfallItem、Suit2或字符串

	public DisplayItem(int type, Object data) {
		this.type = type;
		this.data = data;
	}
}
