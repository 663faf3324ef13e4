package com.beldavio.chuanbang.network;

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
}
