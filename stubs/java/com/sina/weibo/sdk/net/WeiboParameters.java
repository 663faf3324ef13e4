/*
 * Stand-in for the Sina Weibo Android SDK 2.x (com.sina.weibo.sdk, not served by any registry):
 * the parameters of a request. Only the members the app calls.
 */
package com.sina.weibo.sdk.net;

import java.util.LinkedHashMap;

public class WeiboParameters {

    final LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

    public void add(String key, String value) {
        params.put(key, value);
    }
}
