/*
 * Stand-in for the Sina Weibo Android SDK 2.x (com.sina.weibo.sdk, not served by any registry):
 * a share message with text and an image.
 */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

    public TextObject textObject;
    public ImageObject imageObject;
}
