/*
 * Stand-in for the Sina Weibo Android SDK 2.x (com.sina.weibo.sdk, not served by any registry):
 * no Weibo client is installed here, so the share interface it hands out says so: the client is not
 * installed and supports no API, and nothing is sent.
 */
package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.util.Log;

public class WeiboShareSDK {

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                return false;
            }

            @Override
            public boolean isWeiboAppInstalled() {
                return false;
            }

            @Override
            public void registerWeiboDownloadListener(IWeiboDownloadListener listener) {
            }

            @Override
            public boolean isWeiboAppSupportAPI() {
                return false;
            }

            @Override
            public int getWeiboAppSupportAPI() {
                return -1;
            }

            @Override
            public boolean sendRequest(BaseRequest request) {
                Log.w("WeiboSdkStandIn", "Weibo client not installed: nothing shared");
                return false;
            }
        };
    }
}
