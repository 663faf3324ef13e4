/*
 * Stand-in for the Sina Weibo Android SDK 2.x (com.sina.weibo.sdk, not served by any registry):
 * an access token and the time it expires. Only the members the app calls.
 */
package com.sina.weibo.sdk.auth;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Oauth2AccessToken {

    private final String token;
    private long expiresTime;

    /** expiresIn is in seconds from now. */
    public Oauth2AccessToken(String token, String expiresIn) {
        this.token = token;
        if (!TextUtils.isEmpty(expiresIn) && TextUtils.isDigitsOnly(expiresIn)) {
            expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
        }
    }

    /** Reads access_token and expires_in from a token response; null if it is not JSON. */
    public static Oauth2AccessToken parseAccessToken(String json) {
        try {
            JSONObject object = new JSONObject(json);
            return new Oauth2AccessToken(object.optString("access_token"), object.optString("expires_in"));
        } catch (JSONException e) {
            return null;
        }
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && expiresTime != 0 && System.currentTimeMillis() < expiresTime;
    }

    public String getToken() {
        return token;
    }

    public long getExpiresTime() {
        return expiresTime;
    }
}
