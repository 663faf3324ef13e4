/*
 * Plain holder for a notice's new flag, tips text and avatar, filled by CircleNewsResponse.
 */
package com.beldavio.chuanbang.models;

import java.io.Serializable;

public final class NoticeInfo implements Serializable{
	
	public String newFlag;
	public String tips;
	public String avatar;

}
