/*
 * Stand-in for the Tencent XG push SDK 2.x (com.tencent.android.tpush, not served by any registry):
 * the result of a registration. Only the members the app calls.
 */
package com.tencent.android.tpush;

public class XGPushRegisterResult {

    private final String token;

    public XGPushRegisterResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "XGPushRegisterResult [token=" + token + "]";
    }
}
