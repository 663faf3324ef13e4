/*
 * Describes one request to open a chat: the target jid, the entity being chatted about, and the
 * Handler that receives the results. The entity's class fixes both the numeric type and the map
 * key that XmppService uses to track the request. XmppService fills in the connection, room object
 * and account while joining.
 */
package com.beldavio.chuanbang.muc;

import android.os.Handler;

import com.beldavio.chuanbang.models.AppInfo;
import com.beldavio.chuanbang.models.RankedEntry;
import com.beldavio.chuanbang.models.RankedItem;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class RoomRequest implements Serializable
{
	public XmppConnection connection;
	public MucSmackImp chatHandler;
	public MucAccount xmppUser;

	public int status = 0;
	public boolean isMser = false;
	public String jid;
	public Object entity;
	public Handler handler;
	public int type = 0;

	/**
	 * type stays 0 for an entity of any other class.
	 */
	public RoomRequest(String paramString, Object paramObject, Handler paramHandler)
	{
		if ((paramObject instanceof AppInfo))
			this.type = 1;
		else if ((paramObject instanceof RankedItem))
			this.type = 2;
		else if ((paramObject instanceof RankedEntry))
			this.type = 3;
		this.jid = paramString;
		this.entity = paramObject;
		this.handler = paramHandler;
	}

	/**
	 * Keys are "app_" plus the id, "guild_" plus the item name, or "friend_" plus the entry name,
	 * e.g. "guild_g1"; any other entity gives null.
	 */
	public final String getKey()
	{
		String str = null;
		if ((this.entity instanceof AppInfo))
			str = "app_" + ((AppInfo) this.entity).id;
		else if ((this.entity instanceof RankedItem))
			str = "guild_" + ((RankedItem) this.entity).name;
		else if ((this.entity instanceof RankedEntry))
			str = "friend_" + ((RankedEntry) this.entity).name;
		return str;
	}

	public final String toJson()
	{
		JSONObject localJSONObject = new JSONObject();
		try
		{
			localJSONObject.put("key", getKey());
			localJSONObject.put("type", this.type);
			localJSONObject.put("obj", this.entity);
			localJSONObject.put("isMser", this.isMser);
			localJSONObject.put("jid", this.jid);
			localJSONObject.put("user", this.xmppUser);
		} catch (JSONException localJSONException)
		{
			localJSONException.printStackTrace();
		}
		return localJSONObject.toString();
	}
}
