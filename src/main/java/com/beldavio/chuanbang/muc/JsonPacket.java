package com.beldavio.chuanbang.muc;

/**
 * Extension element "json" in this app's namespace; the payload travels as the json attribute,
 * which JsonPacketProvider reads back.
 */
public final class JsonPacket implements org.jivesoftware.smack.d.m
{
	private String json = "";

	public JsonPacket(String json)
	{
		this.json = json;
	}

	public final String getJson()
	{
		return json;
	}

	@Override
	public final String b()
	{
		return "json";
	}

	@Override
	public final String c()
	{
		return "wanyou.beldavio.com";
	}

	@Override
	public final String d()
	{
		StringBuilder builder = new StringBuilder(100);
		builder.append("<json xmlns=\"").append("wanyou.beldavio.com").append("\" json=\"")
				.append(org.jivesoftware.smack.h.u.g(json)).append("\" ></json>");
		return builder.toString();
	}
}
