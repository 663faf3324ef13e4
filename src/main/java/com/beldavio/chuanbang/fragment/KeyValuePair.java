/*
 * Serializable pair of an integer code and a display label, so it can be written through Java
 * serialization.
 */
package com.beldavio.chuanbang.fragment;

import java.io.Serializable;

public final class KeyValuePair implements Serializable {
    public int code;
    public String label;

    public KeyValuePair(int i, String str) {
        code = i;
        label = str;
    }
}
