/*
 * Stand-in for the Sina Weibo Android SDK 2.x (com.sina.weibo.sdk, not served by any registry):
 * the common type of the requests IWeiboShareAPI sends.
 */
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {

    public String transaction;
}
