/*
 * Stand-in for the Tencent QQ open SDK (com.tencent.tauth, not served by any registry):
 * no QQ client is available here, so login and the shares answer onError "QQ client not available" on
 * the main looper and sign in or share nothing.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Tencent {

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        return notAvailable(listener);
    }

    public void shareToQq(Activity activity, Bundle params, IUiListener listener) {
        notAvailable(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        notAvailable(listener);
    }

    private static int notAvailable(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(-1, "QQ client not available", "stand-in for the QQ open SDK"));
            }
        });
        return -1;
    }
}
