/*
 * Stand-in for the Sina Weibo Android SDK 2.x (com.sina.weibo.sdk, not served by any registry):
 * it sends no request to Weibo; the listener hears onWeiboException saying so, on the main looper.
 */
package com.sina.weibo.sdk.net;

import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.exception.WeiboException;

public class AsyncWeiboRunner {

    public static void request(final String url, WeiboParameters params, String httpMethod, final RequestListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onWeiboException(new WeiboException("Weibo SDK stand-in: request to " + url + " not sent"));
            }
        });
    }
}
