/*
 * Stand-in for the Sina Weibo Android SDK 2.x (com.sina.weibo.sdk, not served by any registry):
 * the common type of the contents a share message carries.
 */
package com.sina.weibo.sdk.api;

public abstract class BaseMediaObject {
}
