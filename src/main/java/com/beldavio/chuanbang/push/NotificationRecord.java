/*
 * Package-private holder for one shown notification, written out as one database row.
 */
package com.beldavio.chuanbang.push;

public final class NotificationRecord {
    Long msgId;
    String title;
    String content;
    String activity;
    int notificationActionType;
    String updateTime;
}
