/*
 * Stand-in for the Sina Weibo Android SDK 2.x (com.sina.weibo.sdk, not served by any registry):
 * no Weibo client can sign in here, so authorize answers onCancel on the main looper, as the real
 * handler does when the user backs out. Only the members the app calls.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {

    public SsoHandler(Activity activity, WeiboAuth weiboAuth) {
    }

    public void authorize(final WeiboAuthListener listener) {
        Log.w("WeiboSdkStandIn", "Weibo client not available: sign-in cancelled");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onCancel();
            }
        });
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
