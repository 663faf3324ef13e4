/*
 * Formats millisecond timestamps as text using the shared, mutable pattern fields.
 */
package com.beldavio.chuanbang.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtils {
    public static String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static String DATE_PATTERN = "yyyy-MM-dd";
    public static String TIME_PATTERN = "HH:mm";

    /**
     * Zero or negative times give "". A new SimpleDateFormat is made on each call, so no formatter
     * state is shared between threads.
     */
    public static String formatDateTime(long time) {
        if (time > 0) {
            SimpleDateFormat format = new SimpleDateFormat(DATE_TIME_PATTERN);
            return format.format(new Date(time));
        }
        return "";
    }

    /**
     * A null date throws; dates at or before the epoch give "".
     */
    public static String formatDate(Date time) {
        return formatDateTime(time.getTime());
    }
}
