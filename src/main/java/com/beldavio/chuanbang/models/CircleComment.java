/*
 * Maps one circle comment from JSON, turning the cir_id, target_id and ctime keys into fields and
 * the nested user and target_user objects into UserBrief values.
 */
package com.beldavio.chuanbang.models;

import java.io.Serializable;

import org.json.JSONObject;

public final class CircleComment extends BaseResponse implements Serializable {
	
	public String id;
	public String circleId;
	public String uid;
	public String remark;
	public String targetId;
	public String createTime;
	
	public UserBrief user;
	public UserBrief targetUser;

	public static CircleComment fromJson(JSONObject o){
		CircleComment comment = null;
		// A null object gives null; missing string keys come back as empty strings from optString.
		if(o!=null){
			comment = new CircleComment();
			comment.id= o.optString("id");
			comment.circleId = o.optString("cir_id");
			comment.uid = o.optString("uid");
			comment.remark = o.optString("remark");
			comment.targetId = o.optString("target_id");
			comment.createTime = o.optString("ctime");
			comment.user = UserBrief.fromJson(o.optJSONObject("user"));
			comment.targetUser = UserBrief.fromJson(o.optJSONObject("target_user"));
		}
		return comment;
	}

}
