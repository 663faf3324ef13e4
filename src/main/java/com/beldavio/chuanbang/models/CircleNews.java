/*
 * Parses one circle post from JSON into its text fields plus three lists: comments, users who
 * liked it, and pictures, each built by its own model's fromJson. The static fakeLikes switch,
 * shared by every instance, replaces the likes text with 99+ and pads the like list with copies.
 * expanded, pinned and loadingComments are never read from JSON and start false.
 */
package com.beldavio.chuanbang.models;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CircleNews {
	
	/**
	 * Static and mutable, so setting it changes how every later fromJson call parses.
	 */
	public static boolean fakeLikes = false;
	
	public boolean expanded = false;
	public boolean pinned = false;
	public boolean loadingComments = false;
	
	public String ifReq;
	public String circleId;//id of this record
	public String uid;//owner's uid 
	public String circleDesc;
	public String likeCount;
	public String ifLike;
	public String commentCount;
	public String createTime;
	/**
	 * Raw lists: commentList holds CircleComment, likeUsers UserBrief and newsPictures
	 * NewsPicture, as filled in fromJson.
	 */
	public ArrayList commentList = new ArrayList();
	public ArrayList likeUsers = new ArrayList();
	public ArrayList newsPictures = new ArrayList();
	public String likesWord;
	public UserInfo ownerInfo;
	
	public static CircleNews fromJson(JSONObject o){
		CircleNews news = null;
		if(o!=null){
			news = new CircleNews();
			news.ifReq = o.optString("if_req");
			news.circleId = o.optString("cir_id");
			news.uid = o.optString("uid");
			news.circleDesc = o.optString("cir_desc");
			news.likeCount = o.optString("likes");
			news.ifLike = o.optString("if_like");
			news.commentCount = o.optString("comments");
			news.createTime = o.optString("ctime");
			
			news.likesWord = o.optString("likes_word");
			if(fakeLikes){
				news.likesWord = "99+";
			}
			
			// A non-object element makes optJSONObject return null, and CircleComment.fromJson
			// then adds a null entry, so readers of commentList must allow nulls.
			JSONArray array = o.optJSONArray("list_comments");
			if(array!=null){
				for(int i=0;i<array.length();i++){
					final JSONObject inner = array.optJSONObject(i);
					news.commentList.add(CircleComment.fromJson(inner));
				}
			}
			array = o.optJSONArray("list_likes");
			if(array!=null){
				for(int i=0;i<array.length();i++){
					JSONObject inner = array.optJSONObject(i);
					// Each like element must be a JSON object, since inner is used without a
					// check. The uid comes from the like entry's own uid key, not from its nested
					// user object.
					UserBrief b = UserBrief.fromJson(inner.optJSONObject("user"));
					b.uid = inner.optString("uid");
					news.likeUsers.add(b);
					
					// With fakeLikes on, each real like adds 28 more copies built from the same
					// user object, so 2 likes fill the list with 58 entries. The copies do not get
					// the entry's uid.
					if(fakeLikes){
						news.likeUsers.add(UserBrief.fromJson(inner.optJSONObject("user")));
						news.likeUsers.add(UserBrief.fromJson(inner.optJSONObject("user")));
						news.likeUsers.add(UserBrief.fromJson(inner.optJSONObject("user")));
						news.likeUsers.add(UserBrief.fromJson(inner.optJSONObject("user")));
						news.likeUsers.add(UserBrief.fromJson(inner.optJSONObject("user")));
						news.likeUsers.add(UserBrief.fromJson(inner.optJSONObject("user")));
						news.likeUsers.add(UserBrief.fromJson(inner.optJSONObject("user")));
						news.likeUsers.add(UserBrief.fromJson(inner.optJSONObject("user")));
						news.likeUsers.add(UserBrief.fromJson(inner.optJSONObject("user")));
						news.likeUsers.add(UserBrief.fromJson(inner.optJSONObject("user")));
						news.likeUsers.add(UserBrief.fromJson(inner.optJSONObject("user")));
						news.likeUsers.add(UserBrief.fromJson(inner.optJSONObject("user")));
						news.likeUsers.add(UserBrief.fromJson(inner.optJSONObject("user")));
						news.likeUsers.add(UserBrief.fromJson(inner.optJSONObject("user")));
						news.likeUsers.add(UserBrief.fromJson(inner.optJSONObject("user")));
						news.likeUsers.add(UserBrief.fromJson(inner.optJSONObject("user")));
						news.likeUsers.add(UserBrief.fromJson(inner.optJSONObject("user")));
						news.likeUsers.add(UserBrief.fromJson(inner.optJSONObject("user")));
						news.likeUsers.add(UserBrief.fromJson(inner.optJSONObject("user")));
						news.likeUsers.add(UserBrief.fromJson(inner.optJSONObject("user")));
						news.likeUsers.add(UserBrief.fromJson(inner.optJSONObject("user")));
						news.likeUsers.add(UserBrief.fromJson(inner.optJSONObject("user")));
						news.likeUsers.add(UserBrief.fromJson(inner.optJSONObject("user")));
						news.likeUsers.add(UserBrief.fromJson(inner.optJSONObject("user")));
						news.likeUsers.add(UserBrief.fromJson(inner.optJSONObject("user")));
						news.likeUsers.add(UserBrief.fromJson(inner.optJSONObject("user")));
						news.likeUsers.add(UserBrief.fromJson(inner.optJSONObject("user")));
						news.likeUsers.add(UserBrief.fromJson(inner.optJSONObject("user")));
					}
				}
			}
			
			// A missing owner_info still yields a non-null, empty UserInfo, since
			// UserInfo.fromJson returns a new instance for null.
			news.ownerInfo = UserInfo.fromJson(o.optJSONObject("owner_info"), null);
			
			array = o.optJSONArray("news_pic");
			if(array!=null){
				// As with comments, a non-object element adds a null picture.
				for(int i=0;i<array.length();i++){
					news.newsPictures.add(NewsPicture.fromJson(array.optJSONObject(i)));
				}
			}
		}
		return news;
	}

}
