/*
 * Creates and versions the SQLite file chat.db, which holds one chats table of message rows. A new
 * install runs onCreate, which builds the version-7 layout in one pass: it creates the base table
 * and indexes, then adds the same two columns an upgrade adds. An older database reaches that
 * layout through onUpgrade, so both paths end with identical columns.
 */
package com.beldavio.chuanbang.muc;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.beldavio.chuanbang.AppConfig;

final class ChatDatabaseHelper extends SQLiteOpenHelper
{
	public ChatDatabaseHelper(Context paramContext)
	{
		// Version 7 here is what makes SQLiteOpenHelper call onUpgrade for files written with any
		// lower version number.
		super(paramContext, "chat.db", null, 7);
	}

	private static void addV7Columns(SQLiteDatabase paramSQLiteDatabase)
	{
		paramSQLiteDatabase.execSQL("ALTER TABLE chats ADD COLUMN question TEXT;");
		paramSQLiteDatabase.execSQL("ALTER TABLE chats ADD COLUMN authority TEXT;");
	}

	@Override
	public final void onCreate(SQLiteDatabase paramSQLiteDatabase)
	{
		if (AppConfig.debuggable)
			ChatProvider.logDebug("creating new chat table");
		// The uc_key constraint makes the pair (receive_uid, msgid) unique, so SQLite rejects a
		// second row with the same message id for the same receiver.
		paramSQLiteDatabase.execSQL("CREATE TABLE chats (_id INTEGER PRIMARY KEY AUTOINCREMENT," + "msgid TEXT," + "category TEXT," + "appid TEXT," + "gid TEXT," + "fid TEXT," + "type INTEGER," + "direction INTEGER," + "delivery_status INTEGER," + "avatar TEXT," + "send_uid TEXT," + "send_id TEXT," + "send_name TEXT," + "send_date INTEGER," + "receive_uid TEXT," + "receive_id TEXT," + "receive_name TEXT," + "receive_date INTEGER," + "title TEXT," + "message TEXT," + "url_local TEXT," + "url_remote TEXT," + "url_jump TEXT," + "duration INTEGER," + "CONSTRAINT uc_key UNIQUE (receive_uid,msgid));");

		paramSQLiteDatabase.execSQL("CREATE INDEX idx_chat_app ON chats (appid)");
		paramSQLiteDatabase.execSQL("CREATE INDEX idx_chat_guild ON chats (gid)");
		paramSQLiteDatabase.execSQL("CREATE INDEX idx_chat_fid ON chats (fid)");

		addV7Columns(paramSQLiteDatabase);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase paramSQLiteDatabase, int paramInt1, int paramInt2)
	{
		int i = 0;
		// Only versions below 7 get the two columns; for example, upgrading from 6 runs both
		// ALTERs and the log then reads "from 7 to 7", because the old version is overwritten
		// first.
		if ((7 > paramInt1) && (paramInt1 < 7))
			i = 1;
		else
			i = 0;
		if (i != 0)
		{
			addV7Columns(paramSQLiteDatabase);
			paramInt1= 7;
		}
		ChatProvider.logDebug(new StringBuilder().append("onUpgrade: from ").append(paramInt1).append(" to ").append(paramInt2).toString());
	}
}
