/*
 * Carries a JSON string as a Smack packet extension, written as a json element whose json
 * attribute holds the text; JsonPacketProvider reads that attribute back when parsing.
 */
package com.beldavio.chuanbang.muc;

public final class JsonPacket implements org.jivesoftware.smack.packet.PacketExtension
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
	public final String getElementName()
	{
		return "json";
	}

	@Override
	public final String getNamespace()
	{
		return "wanyou.beldavio.com";
	}

	@Override
	public final String toXML()
	{
		// escapeForXML keeps quotes and angle brackets inside the JSON from ending the attribute
		// early.
		StringBuilder builder = new StringBuilder(100);
		builder.append("<json xmlns=\"").append("wanyou.beldavio.com").append("\" json=\"")
				.append(org.jivesoftware.smack.util.StringUtils.escapeForXML(json)).append("\" ></json>");
		return builder.toString();
	}
}
