/*
 * Stand-in for the Sina Weibo Android SDK 2.x (com.sina.weibo.sdk, not served by any registry):
 * the app's key, redirect URL and scope for a sign-in that the stand-in never performs.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class WeiboAuth {

    final Context context;
    final String appKey;
    final String redirectUrl;
    final String scope;

    public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
        this.context = context;
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }
}
