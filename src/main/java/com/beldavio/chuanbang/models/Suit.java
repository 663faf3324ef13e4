/*
 * Parses one suit post from JSON, including the owner's profile from owner_info and owner_ext.
 */
package com.beldavio.chuanbang.models;

import java.io.Serializable;

import org.json.JSONObject;

public final class Suit implements Serializable {
	
	public String id;
	public String suitId;
	public String remark;
	public String picUrl;
	public String ownerId;
	public String createTime;
	public String highLight;
	public UserInfo ownerInfo;
	public UserInfo ownerExt;
	
	public static Suit fromJson(JSONObject obj){
		Suit item = null;
		if(obj!=null){
			item = new Suit();
			item.id = obj.optString("id");
			item.suitId = obj.optString("suit_id");
			item.remark = obj.optString("remark");
			item.picUrl = obj.optString("pic_url");
			item.ownerId = obj.optString("owner_id");
			item.createTime = obj.optString("ctime");
			item.highLight = obj.optString("high_light");
			item.ownerInfo = UserInfo.fromJson(obj.optJSONObject("owner_info"), null);
			// ownerInfo is passed as the existing object, so when owner_ext is present, ownerExt
			// is the same instance as ownerInfo, with owner_ext's non-identity fields overwriting.
			// Without owner_ext, ownerExt is a separate empty UserInfo.
			item.ownerExt = UserInfo.fromJson(obj.optJSONObject("owner_ext"), item.ownerInfo);
		}
		return item;
	}

}
