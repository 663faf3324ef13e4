/*
 * Holder for the feed's special picture URL and its word, filled by CircleNewsResponse.
 */
package com.beldavio.chuanbang.models;

import java.io.Serializable;

public final class SpecialPic implements Serializable {
	
	public String pic;
	public String word;

}
