/*
 * Stand-in for the Sina Weibo Android SDK 2.x (com.sina.weibo.sdk, not served by any registry):
 * told when the user declines to download the Weibo client.
 */
package com.sina.weibo.sdk.api.share;

public interface IWeiboDownloadListener {

    void onCancel();
}
