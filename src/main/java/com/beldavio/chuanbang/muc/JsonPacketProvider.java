/*
 * Rebuilds a JsonPacket from the json attribute of the current element; a missing attribute gives
 * a packet that holds null.
 */
package com.beldavio.chuanbang.muc;

import org.xmlpull.v1.XmlPullParser;

public final class JsonPacketProvider implements org.jivesoftware.smack.provider.PacketExtensionProvider
{
	@Override
	public final org.jivesoftware.smack.packet.PacketExtension parseExtension(XmlPullParser paramXmlPullParser)
	{
		String str = paramXmlPullParser.getAttributeValue("", "json");
		return new JsonPacket(str);
	}
}
