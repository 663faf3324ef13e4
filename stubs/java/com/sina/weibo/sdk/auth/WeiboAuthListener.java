/*
 * Stand-in for the Sina Weibo Android SDK 2.x (com.sina.weibo.sdk, not served by any registry):
 * how a sign-in ends. Only the members the app implements.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {

    void onComplete(Bundle values);

    void onCancel();

    void onWeiboException(WeiboException e);
}
