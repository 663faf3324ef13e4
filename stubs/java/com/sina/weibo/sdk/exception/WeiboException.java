/*
 * Stand-in for the Sina Weibo Android SDK 2.x (com.sina.weibo.sdk, not served by any registry):
 * the error the SDK reports to its listeners.
 */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

    public WeiboException(String message) {
        super(message);
    }
}
