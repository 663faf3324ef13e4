/*
 * Stand-in for the Sina Weibo Android SDK 2.x (com.sina.weibo.sdk, not served by any registry):
 * how an AsyncWeiboRunner request ends.
 */
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public interface RequestListener {

    void onComplete(String response);

    void onWeiboException(WeiboException e);
}
