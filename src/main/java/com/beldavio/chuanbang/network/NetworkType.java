package com.beldavio.chuanbang.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 
 * 网络类型
 *
 */

public enum NetworkType {
    /**
     * The name field is separate from Enum.name(), though the values match. The codes run 0 to 2.
     */
    NOTHING("NOTHING", 0), MOBILE("MOBILE", 1), WIFI("WIFI", 2);

    String name;
    Integer code;

    NetworkType(String name, int code) {
        this.name = name;
        this.code = code;
    }

    /**
     * The type of the active network: WIFI for Wi-Fi, MOBILE for any other connected network, and
     * NOTHING when none is connected.
     */
    public static NetworkType getState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NOTHING;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return WIFI;
        }
        return MOBILE;
    }
}
