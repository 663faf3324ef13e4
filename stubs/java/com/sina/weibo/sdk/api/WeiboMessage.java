/*
 * Stand-in for the Sina Weibo Android SDK 2.x (com.sina.weibo.sdk, not served by any registry):
 * a share message with one content object.
 */
package com.sina.weibo.sdk.api;

public class WeiboMessage {

    public BaseMediaObject mediaObject;
}
