/*
 * Sorts NameValuePair objects by parameter name using String.compareTo, so ordering is
 * case-sensitive and uppercase comes before lowercase.
 */
package com.beldavio.chuanbang.network;

import java.util.Comparator;

import org.apache.http.NameValuePair;

/**
 * 用于根据参数名称排序
 * 
 * 
 */
final class ParamComparator implements Comparator<Object> {

    /**
     * Either argument being anything other than a NameValuePair throws ClassCastException.
     */
    public final int compare(Object obj1, Object obj2) {
        return ((NameValuePair) obj1).getName().compareTo(((NameValuePair) obj2).getName());
    }
}
