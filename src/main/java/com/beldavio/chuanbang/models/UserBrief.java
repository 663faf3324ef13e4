/*
 * Builds brief user records, either from JSON or as fixed display entries: a placeholder and a
 * badge showing a count.
 */
package com.beldavio.chuanbang.models;

import java.io.Serializable;

import org.json.JSONObject;

// 用户信息记录，含简单身份信息
public final class UserBrief implements Serializable
{
	public String avatarUrl;
	public String nickname;
	public String uid;
	public String userType;
	
	// 用于定制的静态数据
	public static UserBrief placeholder() {
		final UserBrief item = new UserBrief();
		item.uid = "";
		item.nickname = "";
		item.avatarUrl = "drawable://2130837616";
		item.userType = "";
		return item;
	}
		
	/**
	 * count must parse as an int, or Integer.valueOf throws NumberFormatException; values above 99
	 * show as "99+", so "150" gives "99+" while "42" stays "42".
	 */
	public static UserBrief badgeCount(String count) {
		final UserBrief item = new UserBrief();
		item.uid = "";
		if (Integer.valueOf(count) > 99)
			item.nickname = "99+";
		else
			item.nickname = count;
		item.avatarUrl = "drawable://2130837517";
		item.userType = "";
		return item;
	}
	
	/**
	 * Returns null for null input; missing keys become empty strings.
	 */
	public static UserBrief fromJson(JSONObject json) {
		UserBrief item = null;
		
		if (json != null) {
			item = new UserBrief();
			item.nickname = json.optString("nickname");
			item.avatarUrl = json.optString("avatar_url");
			item.uid = json.optString("uid");
			item.userType = json.optString("utype");
		}
		
		return item;
	}
}
