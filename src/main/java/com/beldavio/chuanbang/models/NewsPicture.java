/*
 * Maps one picture of a circle post from JSON, keeping its identifiers, URL, status and creation
 * time as text and its width and height as ints.
 */
package com.beldavio.chuanbang.models;

import java.io.Serializable;

import org.json.JSONObject;

public final class NewsPicture implements Serializable {
	
	public String id;
	public String circleId;
	public String uid;
	public String pictureSn;
	public String pictureUrl;
	public String createTime;
	public String status;
	
	public int width;
	public int height;
	
	public static NewsPicture fromJson(JSONObject o){
		NewsPicture pic = null;
		// A null object gives null; a missing width or height reads as 0.
		if(o!=null){
			pic = new NewsPicture();
			pic.id = o.optString("id");
			pic.circleId = o.optString("cir_id");
			pic.uid = o.optString("uid");
			pic.pictureSn = o.optString("picture_sn");
			pic.pictureUrl = o.optString("picture_url");
			pic.createTime = o.optString("ctime");
			pic.status = o.optString("status");
			pic.width = o.optInt("width");
			pic.height = o.optInt("height");
		}
		return pic;
	}

}
