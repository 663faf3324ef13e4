/*
 * Parses a feed response into a list of WaterfallItem objects plus a friend flag read from the
 * data object.
 */
package com.beldavio.chuanbang.models;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 回复动态列表项
public final class WaterfallResponse extends BaseResponse implements Serializable
{
	public ArrayList items = new ArrayList();
	
	public String friendFlag;
	
	public WaterfallResponse() {
		
	}

	public static WaterfallResponse fromJson(JSONObject json) {
		final WaterfallResponse response = new WaterfallResponse();
		
		final String result = json.optString("result");
		
		final JSONObject o = json.optJSONObject("data");
		// friendFlag falls back to "0" when data.friend is missing or empty.
		if(!TextUtils.isEmpty(o.optString("friend"))){
			response.friendFlag = o.optString("friend");
		}else{
			response.friendFlag = "0";
		}
		
		// Items are parsed only when result is "1"; otherwise the list stays empty but friendFlag
		// is still set.
		if (result != null && result.equals("1")) {
			try {
				final JSONArray waterfalls = o.getJSONArray("waterfall");
		        // getJSONObject throws on a non-object element, and the catch then ends the loop,
		        // keeping the items parsed before it.
		        for (int i = 0; i < waterfalls.length(); ++i) {
		        	response.items.add(WaterfallItem.fromJson(waterfalls.getJSONObject(i)));
		        }				        					
			} catch (JSONException e) {
                e.printStackTrace();
			}
        }
						
		return response;
	}
}
