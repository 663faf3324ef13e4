/*
 * Splits a "name@host:port" string into its three parts, using port 5222 when no colon is present,
 * e.g. "user@host:5223" gives port 5223.
 */
package com.beldavio.chuanbang.muc;

import android.text.TextUtils;

public final class Jid
{
	public String name;
	public String host;
	public int port;

	public Jid(String jid)
	{
		if (!TextUtils.isEmpty(jid))
		{
			try
			{
				this.name = jid.substring(0, jid.indexOf("@"));
				if (jid.indexOf(":") > 0)
				{
					host = jid.substring(jid.indexOf("@") + 1, jid.indexOf(":"));
				} else
				{
					host = jid.substring(jid.indexOf("@") + 1);
				}
				if (jid.indexOf(":") > 0)
				{
					port = Integer.valueOf(jid.substring(jid.indexOf(":") + 1));
				} else
				{
					port = 5222;
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
