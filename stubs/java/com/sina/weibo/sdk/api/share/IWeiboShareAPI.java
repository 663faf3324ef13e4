/*
 * Stand-in for the Sina Weibo Android SDK 2.x (com.sina.weibo.sdk, not served by any registry):
 * the share interface to the Weibo client. Only the members the app calls.
 */
package com.sina.weibo.sdk.api.share;

public interface IWeiboShareAPI {

    boolean registerApp();

    boolean isWeiboAppInstalled();

    void registerWeiboDownloadListener(IWeiboDownloadListener listener);

    boolean isWeiboAppSupportAPI();

    int getWeiboAppSupportAPI();

    boolean sendRequest(BaseRequest request);
}
