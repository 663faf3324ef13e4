package com.beldavio.chuanbang.muc;

import org.xmlpull.v1.XmlPullParser;

public final class JsonPacketProvider implements org.jivesoftware.smack.f.c
{
	@Override
	public final org.jivesoftware.smack.d.m a(XmlPullParser paramXmlPullParser)
	{
		// The json is null when the attribute is absent.
		String str = paramXmlPullParser.getAttributeValue("", "json");
		return new JsonPacket(str);
	}
}
