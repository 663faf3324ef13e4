/*
 * Stand-in for the Sina Weibo Android SDK 2.x (com.sina.weibo.sdk, not served by any registry):
 * the text of a share message.
 */
package com.sina.weibo.sdk.api;

public class TextObject extends BaseMediaObject {

    public String text;
}
