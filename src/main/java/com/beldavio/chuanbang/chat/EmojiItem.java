/*
 * Serializable pair of an emoji's index and its text label, with an empty constructor for filling
 * the fields later.
 */
package com.beldavio.chuanbang.chat;

import java.io.Serializable;

public final class EmojiItem implements Serializable {

	public int index;
	public String text;

	public EmojiItem() {

	}

	public EmojiItem(int index, String label) {
		this.index = index;
		this.text = label;
	}
}
