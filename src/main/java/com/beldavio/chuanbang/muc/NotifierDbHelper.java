/*
 * Opens the notifier SQLite database and creates a single notifiers table whose column names come
 * from NotifierColumns. It also upgrades older schemas. A version 1 database gets the notice
 * column added in place. Any other older version loses the table and its rows, and the table is
 * recreated empty. Logging goes through NotifierProvider.logDebug.
 */
package com.beldavio.chuanbang.muc;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.beldavio.chuanbang.AppConfig;

final class NotifierDbHelper extends SQLiteOpenHelper {

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade with the old and new versions the
     * next time the database is opened.
     */
    private static final int DATABASE_VERSION = 3;
    private static final String DATABASE_NAME = "wanyou_notifier.db";

    public NotifierDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public final void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Logged only while AppConfig.debuggable.
        if(AppConfig.debuggable) {
            NotifierProvider.logDebug("creating new chat table");
        }
        // notifyId carries a UNIQUE constraint, so a second row with the same notify id violates
        // it. The uread and notice columns default to 1 when an insert omits them.
        sqLiteDatabase.execSQL("CREATE TABLE notifiers ("
                + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + NotifierColumns.NOTIFY_ID + " TEXT,"
                + NotifierColumns.OWNER_ID + " TEXT,"
                + NotifierColumns.MESSAGE_TYPE + " INTEGER,"
                + NotifierColumns.PKG_NAME + " INTEGER,"
                + NotifierColumns.APPID + " TEXT,"
                + NotifierColumns.GROUPID + " TEXT,"
                + NotifierColumns.FRIENDID + " TEXT,"
                + NotifierColumns.ITEMID + " TEXT,"
                + NotifierColumns.TYPE + " INTEGER,"
                + NotifierColumns.NAME + " TEXT,"
                + NotifierColumns.DETAIL + " TEXT,"
                + NotifierColumns.URL + " TEXT,"
                + NotifierColumns.FROM_SOURCE + " INTEGER,"
                + NotifierColumns.READ + " INTEGER DEFAULT 1,"
                + NotifierColumns.NOTIFY + " INTEGER DEFAULT 1,"
                + NotifierColumns.COUNT + " INTEGER,"
                + NotifierColumns.CREATE_DATE + " INTEGER,"
                + "CONSTRAINT uc_key UNIQUE (" + NotifierColumns.NOTIFY_ID + ")"
                + ");");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        NotifierProvider.logDebug("onUpgrade: from " + oldVersion + " to "
                + newVersion);

        // For example, an upgrade from 1 to 3 only adds the notice column, while 2 to 3 falls to
        // default, drops the table and recreates it empty.
        switch (oldVersion) {
            case 1:
                database.execSQL("ALTER TABLE notifiers ADD "
                        + NotifierColumns.NOTIFY + " INTEGER DEFAULT 1;");
                break;
            default:
                database.execSQL("DROP TABLE IF EXISTS notifiers");
                onCreate(database);
        }
    }
}
