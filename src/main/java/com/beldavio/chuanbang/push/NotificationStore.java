/*
 * Process-wide singleton that appends NotificationRecord rows to the "notification" table through
 * NotificationDbHelper. It opens the writable database on each insert.
 */
package com.beldavio.chuanbang.push;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class NotificationStore {

    private NotificationDbHelper dbHelper;

    /**
     * Created lazily by getInstance. The synchronized method keeps concurrent callers from
     * building two helpers, and context arguments after the first call are ignored.
     */
    private static NotificationStore instance = null;

    // 提供获得实例的方法
    public static synchronized NotificationStore getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationStore(context);
        }
        return instance;
    }

    private NotificationStore(Context context) {
        dbHelper = new NotificationDbHelper(context);
    }

    // 单条插入
    public final void saveNotification(NotificationRecord record) {
        // The keys must match the columns NotificationDbHelper creates. A null msgId is stored as
        // SQL NULL.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("msg_id", record.msgId);
        values.put("title", record.title);
        values.put("content", record.content);
        values.put("activity", record.activity);
        values.put("notificationActionType", record.notificationActionType);
        values.put("update_time", record.updateTime);
        db.insert("notification", null, values);
    }
}
