/*
 * Holds a user's account, profile and measurement data. fromJson fills a new or given instance
 * from a server JSON object, keeping identity fields already set but replacing profile fields, and
 * then derives profileState. toJson writes most fields back out as a JSON string. Two instances
 * are equal when they are the same object or share a non-null uid.
 */
package com.beldavio.chuanbang.models;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserInfo implements Serializable {
	
	public String uid;
	public String email;
	public String passphrase;
	public String registerTime;
	public String status;
	public String userType;
	public String nickname;
	public String avatarUrl;
	public String signature;
	public String city;
	public String birthday;
	public String height;
	public String weight;
	public String haunch;
	public String occasion;
	public String makeovers;
	public String xiushi;
	public String showSomething;
	public String likeClothing;
	public String waistline;
	public String chest;
	public String size;
	public String likeStyle;
	public String colourOfSkin;
	public String updateTime;
	public String token;
	
	public String suits;
	public String reqs;
	public int isPro=0;
	public int ifReq=0;
	public String avagAmount;
	public String dpStyle;
	public String likeBrand;
	
	public String effect;
	public String over;
	public String effectInterval;
	
	public String jid;
	public String server;
	public String passwd;
	
	/**
	 * Fields from here down are not touched by fromJson or toJson, except profileState, which
	 * fromJson derives.
	 */
	public String accessToken, openId, platform, expireTime;
	public String picUrl, avatarPath, extra;
	public int errorCode, profileState;
	public String errorMessage;
	
	public String reserved1,reserved2,reserved3,reserved4,reserved5;
	public int reserved6;
	/**
	 * Both constructors set this to the creation time in milliseconds; fromJson on an existing
	 * instance keeps it.
	 */
	public long createdAt;
	
	public UserInfo(){
		createdAt = System.currentTimeMillis();
	}
	
	public UserInfo(String uid){
		this.uid = uid;
		createdAt = System.currentTimeMillis();
	}
	
	/**
	 * When existed is given, it is modified in place and returned, so the caller's object changes
	 * too. A null object returns a new empty UserInfo and leaves existed untouched.
	 */
	public static UserInfo fromJson(final JSONObject o,UserInfo existed){
		UserInfo info = null;
		if(o!=null){
			if(existed==null){
				existed = new UserInfo();
			}
			// The six identity fields from uid to userType are filled only while empty, so values
			// already on existed win over the JSON. For example, an existed uid of 12 stays 12
			// even if the JSON has 34.
			if(TextUtils.isEmpty(existed.uid)){
				existed.uid = o.optString("uid");
			}
			if(TextUtils.isEmpty(existed.email)){
				existed.email = o.optString("email");
			}
			if(TextUtils.isEmpty(existed.passphrase)){
				existed.passphrase = o.optString("passpharse");
			}
			if(TextUtils.isEmpty(existed.registerTime)){
				existed.registerTime = o.optString("register_time");
			}
			if(TextUtils.isEmpty(existed.status)){
				existed.status = o.optString("status");
			}
			if(TextUtils.isEmpty(existed.userType)){
				existed.userType = o.optString("utype");
			}
			// Every field from here on is overwritten unconditionally. optString returns an empty
			// string for a missing key, so a key absent from the JSON clears the old value, and
			// is_pro and if_req fall back to 0.
			existed.nickname= o.optString("nickname");
			existed.avatarUrl= o.optString("avatar_url");
			existed.signature= o.optString("signature");
			existed.city= o.optString("city");
			existed.birthday= o.optString("birthday");
			existed.height= o.optString("height");
			existed.weight= o.optString("weight");
			existed.haunch= o.optString("haunch");
			existed.occasion= o.optString("occasion");
			existed.makeovers= o.optString("makeovers");
			existed.xiushi= o.optString("xiushi");
			existed.showSomething= o.optString("showsomething");
			existed.likeClothing= o.optString("like_clothing");
			existed.waistline= o.optString("waistline");
			existed.chest= o.optString("chest");
			existed.size= o.optString("size");
			existed.likeStyle= o.optString("like_style");
			existed.colourOfSkin= o.optString("colour_of_skin");
			existed.updateTime= o.optString("update_time");
			existed.token= o.optString("token");
			existed.jid= o.optString("jid");
			existed.server= o.optString("server");
			existed.passwd= o.optString("passwd");
			existed.isPro = o.optInt("is_pro");
			existed.suits = o.optString("suits");
			existed.reqs = o.optString("reqs");
			existed.avagAmount = o.optString("avag_amount");
			existed.dpStyle = o.optString("dp_style");
			existed.likeBrand = o.optString("like_brand");
			existed.ifReq = o.optInt("if_req");
			existed.effect = o.optString("effect");
			existed.over = o.optString("over");
			existed.effectInterval = o.optString("effect_interval");
			// 1 once the measurements EditSelfInfoActivity requires are all filled in; the request
			// tab (FeedTabClickListener2) asks for them first while this is 0.
			existed.profileState = TextUtils.isEmpty(existed.height) || TextUtils.isEmpty(existed.weight)
					|| TextUtils.isEmpty(existed.haunch) || TextUtils.isEmpty(existed.chest)
					|| TextUtils.isEmpty(existed.waistline) || TextUtils.isEmpty(existed.size) ? 0 : 1;
			info = existed;
		}else{
			info = new UserInfo();
		}
		return info;
	}
	
	/**
	 * Returns the object as JSON text. Null fields are left out, since JSONObject.put with a null
	 * value removes the key. showSomething goes out under the zhanxian key, and birthday, suits,
	 * reqs, if_req and several others are not written.
	 */
	public final String toJson(){
		JSONObject obj = new JSONObject();
		try {
			obj.put("uid", uid);
			obj.put("email", email);
			obj.put("passpharse", passphrase);
			obj.put("register_time", registerTime);
			obj.put("status", status);
			obj.put("utype", userType);
			obj.put("nickname", nickname);
			obj.put("avatar_url", avatarUrl);
			obj.put("signature", signature);
			obj.put("city", city);
			obj.put("height", height);
			obj.put("weight", weight);
			obj.put("haunch", haunch);
			obj.put("occasion", occasion);
			obj.put("makeovers", makeovers);
			obj.put("xiushi", xiushi);
			obj.put("zhanxian", showSomething);
			obj.put("like_clothing", likeClothing);
			obj.put("waistline", waistline);
			obj.put("chest", chest);
			obj.put("size", size);
			obj.put("like_style", likeStyle);
			obj.put("colour_of_skin", colourOfSkin);
			obj.put("update_time", updateTime);
			obj.put("token", token);
			obj.put("jid", jid);
			obj.put("server", server);
			obj.put("passwd", passwd);
			obj.put("effect", effect);
			obj.put("over", over);
			obj.put("effect_interval", effectInterval);
			obj.put("is_pro", isPro);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj.toString();
	}

	@Override
	public final boolean equals(Object o) {
		// A null or non-UserInfo argument yields false, and the resulting exception is swallowed.
		// Two instances with a null uid are equal only if identical.
		boolean same = false;
		try{
			UserInfo info = (UserInfo)o;
			same = this == o || (uid != null && uid.equals(info.uid));
		}catch(Exception e){	
		}
		return same;
	}
	
	
	
}
