/*
 * Holds one message record parsed from JSON and orders messages by their creation-time string,
 * newest first.
 */
package com.beldavio.chuanbang.models;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 消息记录，按ctime从新到旧排序<br/>
 * pic_url:图片url<br/>
 * content:消息内容<br/>
 * msg_type:消息类型<br/>
 * target_id:目标id<br/>
 * ctime:消息发布时间<br/>
 */

public final class Message2 implements Serializable, Comparable
{
	public String picUrl;
	public String content; 
	public int msgType;
	public String targetId;
	public String createTime;
	public int status;
	public String url;
	public int count;
	
	/**
	 * Every key is read with opt accessors, so absent keys become empty strings or 0 rather than
	 * errors; count is never set here.
	 */
	public static Message2 fromJson(JSONObject json) {
		final Message2 message = new Message2();
		message.picUrl = json.optString("pic_url");
		message.content = json.optString("content");
		message.msgType = json.optInt("msg_type");
		message.targetId = json.optString("target_id");
		message.status = json.optInt("status");
		message.url = json.optString("url");
		message.createTime = json.optString("ctime");
		
		return message;
	}
	
	 /**
	  * Compares the other message's ctime against this one, reversing string order: if this is "b"
	  * and the other "a", "a".compareTo("b") is negative, so this sorts first; a null argument
	  * returns 1.
	  */
	 public final int compareTo(Object another) {
		 final int res;
		 Message2 item2 = (Message2)another;
		 
		 if (item2 == null)
			 res = 1;
		 else 
			 res = item2.createTime.compareTo(createTime); 
		 
		 return res;
	 }
}
