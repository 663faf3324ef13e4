/*
 * Models one styling reply parsed from JSON, including its product items (skus) and the users who
 * liked it. fromJson fills every field with opt accessors, so missing keys give empty strings or
 * 0. Images come from WaterfallItem's sample pool when its shared useRandomPic flag is set.
 * position is not read from JSON; WaterfallItem assigns it later when display rows are built.
 */
package com.beldavio.chuanbang.models;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

// 穿搭回复
public final class Suit2 implements Serializable
{
	public int position;  // 在回复列表中的位置，从1开始
	public String suitId;
	public String ownerId;
	public String stylistId;
	public String reqId;
	public String suitType;
	public String picUrl;
	public String description;  // 回复描述
	public String likes; 
	public String liked;
	public String amount;
	public String publishStatus;
	public String commentCount;
	public String createTime;
	public String publishTime;
	
	public String feedback;
	public String share;
	
	public String askFriendUrl;
	
	/**
	 * Entries may be null, one per non-object element of the skus array, so list indexes match the
	 * JSON array.
	 */
	public ArrayList<Sku> skus = new ArrayList<Sku>();
	/**
	 * Raw list holding UserBrief objects or nulls, in the order of the like_users array.
	 */
	public ArrayList likeUsers = new ArrayList();
	
	private UserInfo stylistInfo;
	
	public UserInfo stylistExt;
	
	public Suit2() {
		
	}
	
	/**
	 * Returns null for null input; otherwise a fully populated reply.
	 */
	public static Suit2 fromJson(JSONObject json) {
		Suit2 item = null;
		
		if (json != null) {
			item = new Suit2();
			item.suitId = json.optString("suit_id");
			item.ownerId = json.optString("owner_id");
			item.stylistId = json.optString("stylist_id");
			item.reqId = json.optString("req_id");
			if (WaterfallItem.useRandomPic)
				item.picUrl = WaterfallItem.randomPicUrl();
			else
				item.picUrl = json.optString("pic_url");
			item.description = json.optString("suit_desc");
			item.likes = json.optString("likes");
			item.liked = json.optString("islike");
			item.amount = json.optString("amount");
			item.publishStatus = json.optString("publish_status");
			item.commentCount = json.optString("comment_count");
			item.stylistInfo = UserInfo.fromJson(json.optJSONObject("stylist_info"), null);
			// stylistInfo must be parsed first because it is passed as the second argument here.
			item.stylistExt = UserInfo.fromJson(json.optJSONObject("stylist_ext"), item.stylistInfo);
			item.createTime = json.optString("ctime");
			item.publishTime = json.optString("ptime");
			item.suitType = json.optString("suit_type");
			item.feedback = json.optString("feedback");					
			
			final JSONArray skus = json.optJSONArray("skus");
			if (skus != null && skus.length() > 0) {
				for (int j = 0; j < skus.length(); j++) {
					final JSONObject skuJson = skus.optJSONObject(j);
					// A non-object element leaves sku null, and the null is still added below.
					Sku sku = null;
					if (skuJson != null) {
						sku = new Sku();
						sku.id = skuJson.optString("id");
						sku.suitId = skuJson.optString("suit_id");
						sku.price = skuJson.optString("price");
						if (WaterfallItem.useRandomPic)
							sku.picUrl = WaterfallItem.randomPicUrl();
						else
							sku.picUrl = skuJson.optString("pic_url");
						sku.sourceName = skuJson.optString("source_name");
						sku.sourceUrl = skuJson.optString("source_url");
						sku.productId = skuJson.optString("product_id");
						sku.webName = skuJson.optString("web_name");
						sku.createTime = skuJson.optString("ctime");
						sku.tag = skuJson.optString("tag");
						sku.directs = skuJson.optString("directs");
						// Coordinates use optLong, so missing values become 0.
						sku.axisX = skuJson.optLong("axis_x");
						sku.axisY = skuJson.optLong("axis_y");
					}
					item.skus.add(sku);
				}
			}
			
			final JSONArray likeUsers = json.optJSONArray("like_users");
			if (likeUsers != null && likeUsers.length() > 0) {
				for (int j = 0; j < likeUsers.length(); j++) {
					item.likeUsers.add(UserBrief.fromJson(likeUsers.optJSONObject(j)));
				}
			}
			
			item.share = json.optString("share");
			
			item.askFriendUrl = json.optString("ask_friend_url");
		}
		
		return item;
	}	
}
