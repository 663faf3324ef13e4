/*
 * Parses a version-check reply: release_info supplies the latest version's fields and dpq_notice
 * the new-notice and new-circle flags. Each is left at its default when its object is absent.
 */
package com.beldavio.chuanbang.models;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class VersionInfo implements Serializable {

	public String version = "";
	public int versionCode = 0;
	public String url = "";
	public String feature = "";
	public int force;

	public String newNotice = "0";
	public String newCircle = "0";
	
	/**
	 * Malformed text throws JSONException, and the top-level data object must be present, since it
	 * is used without a null check.
	 */
	public static VersionInfo parse(String json) throws JSONException {
		VersionInfo versionInfo = new VersionInfo();

		JSONObject obj = new JSONObject(json);
		JSONObject data = obj.optJSONObject("data");
		
		obj = data.optJSONObject("release_info");
		if (obj != null) {
			versionInfo.force = obj.optInt("force");
			versionInfo.version = obj.optString("version");
			versionInfo.versionCode = obj.optInt("version_code");
			versionInfo.feature = obj.optString("feature");
			versionInfo.url = obj.optString("url");
		}
		obj = data.optJSONObject("dpq_notice");
		if(obj!=null){
			// A missing key falls back to "0".
			versionInfo.newNotice = obj.optString("new", "0");
			versionInfo.newCircle = obj.optString("newcircle", "0");
			if(versionInfo.newNotice==null){
				versionInfo.newNotice = "0";
			}
			if(versionInfo.newCircle==null){
				versionInfo.newCircle = "0";
			}
		}
		return versionInfo;
	}

}
