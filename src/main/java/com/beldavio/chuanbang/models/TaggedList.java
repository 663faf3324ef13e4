/*
 * An ArrayList that can carry one extra object of any type as a tag, set and read through its
 * accessors.
 */
package com.beldavio.chuanbang.models;

import java.io.Serializable;
import java.util.ArrayList;

public final class TaggedList extends ArrayList implements Serializable{
	
	private Object tag;

	public final Object getTag() {
		return tag;
	}

	public final void setTag(Object tag) {
		this.tag = tag;
	}
}
