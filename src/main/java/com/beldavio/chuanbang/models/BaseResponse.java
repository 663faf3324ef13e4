/*
 * Common result fields for server replies; isOk treats only code 1 as success.
 */
package com.beldavio.chuanbang.models;

import org.json.JSONObject;

public class BaseResponse {
	
	public int success;
	public String errorInfo;
	public int code;
	public String message;
	public JSONObject data;
	
	public final boolean isOk(){
		return 1==code;
	}
}
