/*
 * Creates and versions notification.db, whose notification table keeps one row per received push
 * message under an autoincrement id. SQLiteOpenHelper calls onCreate on first open and onUpgrade
 * when the stored version is lower than DATABASE_VERSION.
 */
package com.beldavio.chuanbang.push;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The "notification" table NotificationStore writes the received push messages to.
 */
final class NotificationDbHelper extends SQLiteOpenHelper {

    /**
     * Raising this runs onUpgrade on existing installs.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "notification.db";

    public NotificationDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE notification ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "msg_id INTEGER,"
                + "title TEXT,"
                + "content TEXT,"
                + "activity TEXT,"
                + "notificationActionType INTEGER,"
                + "update_time TEXT);");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade keeps no old rows: every stored notification is dropped and the empty table
        // is rebuilt from onCreate's schema.
        db.execSQL("DROP TABLE IF EXISTS notification");
        onCreate(db);
    }
}
