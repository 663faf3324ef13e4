/*
 * Holds the JID, password and display name of the identity used in rooms. It converts to and from
 * a flat JSON object with the keys jid, passwd and name. fromJson and toJson use the same keys, so
 * a round trip keeps all three fields.
 */
package com.beldavio.chuanbang.muc;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在聊天室中作为使用方身份的信息实体
 */
public final class MucAccount {

    public String jid;
    public String password;
    public String name;

    public MucAccount(String bareJid, String password, String name) {
        super();
        this.jid = bareJid;
        this.password = password;
        this.name = name;
    }

    /**
     * Returns null for null input; a missing key becomes an empty string through optString rather
     * than failing.
     */
    public static MucAccount fromJson(JSONObject json) {
        if(null != json) {
	        return new MucAccount(
	        		json.optString("jid"),
	        		json.optString("passwd"),
	        		json.optString("name"));
        }
        return null;
    }

    public final String toJson() {
        JSONObject jsonobject = new JSONObject();
        try {
			jsonobject.put("jid", this.jid);
			jsonobject.put("passwd", this.password);
			jsonobject.put("name", this.name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonobject.toString();
    }
}
