/*
 * Plain holder for one room member's details. toString emits JSON with only jid and name.
 */
package com.beldavio.chuanbang.muc;

import org.json.JSONException;
import org.json.JSONObject;

public final class Occupant {
	
	public String jid;
	
    public String name;// 昵称
    
    public String affiliation;

    public String realJid;

    public String description;

    public String ownerJid;

    public int role;

    public Occupant() {
    }
    
    @Override
    public final String toString() {
        // A null jid or name is left out, because JSONObject.put with a null value removes the
        // key.
        JSONObject jsonobject = new JSONObject();
        try {
			jsonobject.put("jid", this.jid);
			jsonobject.put("name", this.name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonobject.toString();
    }
    
}
