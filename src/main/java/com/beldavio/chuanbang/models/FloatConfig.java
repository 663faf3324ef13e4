/*
 * Parses floating-feature settings from the data object of a reply. It always returns an instance,
 * with defaults when the object or its data is missing.
 */
package com.beldavio.chuanbang.models;

import android.text.TextUtils;

import org.json.JSONObject;

public final class FloatConfig {
	
	public int floatSwitch;
	public String screenshotTip;
	/**
	 * Copied from the static defaultInterval as each instance is built, so changing
	 * defaultInterval affects later instances and the fromJson fallback.
	 */
	public long buildPropInterval = defaultInterval;
	public static long defaultInterval = 7776000000L;
	public int startFloat = 0;
	public long tsDelay = 0;
	public String wanyouTitle,qqGroup,jiepinRootNo,jiepinRoot;
	
	public static FloatConfig fromJson(final JSONObject obj){
		FloatConfig c = new FloatConfig();
		if(obj!=null){
			JSONObject o = obj.optJSONObject("data");
			if(o==null)return c;
			c.floatSwitch = o.optInt("float_switch",0);
			c.screenshotTip = o.optString("screenshot_tip");
			c.buildPropInterval = o.optLong("build_prop_interval",defaultInterval);
			c.startFloat = o.optInt("start_float",0);
			c.tsDelay = o.optLong("ts_delay");
			String dWanyouTitle = o.optString("wanyou_title");
			String dQQGroup = o.optString("qq_group");
			String dRootNo = o.optString("jiepin_root_no");
			String dRoot = o.optString("jiepin_root");
			// Empty strings are not copied, so these four fields stay null unless the reply has
			// text for them.
			if(!TextUtils.isEmpty(dWanyouTitle))c.wanyouTitle = dWanyouTitle;
			if(!TextUtils.isEmpty(dQQGroup))c.qqGroup = dQQGroup;
			if(!TextUtils.isEmpty(dRootNo))c.jiepinRootNo = dRootNo;
			if(!TextUtils.isEmpty(dRoot))c.jiepinRoot = dRoot;
		}
		return c;
	}
	
}
