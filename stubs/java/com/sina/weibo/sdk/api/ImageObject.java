/*
 * Stand-in for the Sina Weibo Android SDK 2.x (com.sina.weibo.sdk, not served by any registry):
 * the image of a share message.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject extends BaseMediaObject {

    Bitmap image;

    public void setImageObject(Bitmap bitmap) {
        this.image = bitmap;
    }
}
