/*
 * Parses the circle feed reply. The top-level result, error_info and m keys fill the BaseResponse
 * fields, and the data object supplies the list of CircleNews, a flush time, an optional special
 * picture and an optional notice.
 */
package com.beldavio.chuanbang.models;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CircleNewsResponse extends BaseResponse implements Serializable {
	
	public NoticeInfo dpqNotice;
	public ArrayList circleNews = new ArrayList();
	public String flushTime;
	public SpecialPic specialPic;
	
	public static CircleNewsResponse fromJson(JSONObject o){
		CircleNewsResponse response = null;
		if(o!=null){
			response = new CircleNewsResponse();
			if(o!=null){
				response.code = o.optInt("result");
				response.errorInfo = o.optString("error_info");
				response.message = o.optString("m");
				response.data = o.optJSONObject("data");
				// Without data the reply is returned early with only the status fields set, an
				// empty circleNews list, and null specialPic and dpqNotice.
				if(response.data==null){
					return response;
				}
				response.success = response.data.optInt("success");
			}
			JSONArray array = response.data.optJSONArray("circle_news");
			if(array!=null){
				for(int i=0;i<array.length();i++){
					response.circleNews.add(CircleNews.fromJson(array.optJSONObject(i)));
				}
			}
			response.flushTime = response.data.optString("flush_time");
			JSONObject inner = response.data.optJSONObject("special_pic");
			// specialPic and dpqNotice stay null when their objects are absent, so callers must
			// check them.
			SpecialPic sp = null;
			if(inner!=null){
				sp = new SpecialPic();
				sp.pic = inner.optString("special_pic");
				sp.word = inner.optString("special_word");
			}
			response.specialPic = sp;
			inner = response.data.optJSONObject("dpq_notice");
			NoticeInfo ni = null;
			if(inner!=null){
				ni = new NoticeInfo();
				ni.newFlag = inner.optString("new");
				ni.tips = inner.optString("tips");
				ni.avatar = inner.optString("avatar");
			}
			response.dpqNotice = ni;
		}
		return response;
	}
	

}
