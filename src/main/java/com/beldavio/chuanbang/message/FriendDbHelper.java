/*
 * Opens the friend.db file at schema version 3, creating the friends table and its indexes on
 * first use. Any version change drops and recreates the table.
 */
package com.beldavio.chuanbang.message;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.beldavio.chuanbang.utils.AppUtils2;

final class FriendDbHelper extends SQLiteOpenHelper
{
	public FriendDbHelper(Context context)
	{
		super(context, "friend.db", null, 3);
	}

	@Override
	public final void onCreate(SQLiteDatabase db)
	{
		AppUtils2.logDebug(FriendProvider.TAG, "creating new chat table");
		// The unique pair of receive_jid and jid allows only one row per friend for each owner, so
		// a second insert of the same pair fails.
		db.execSQL("CREATE TABLE friends (_id INTEGER PRIMARY KEY AUTOINCREMENT,receive_jid TEXT,receive_uid TEXT,uid TEXT,jid TEXT,server TEXT,passwd TEXT,utype TEXT,nickname TEXT,avatar_url TEXT,date INTEGER,detail TEXT,signature TEXT,CONSTRAINT uc_key UNIQUE (receive_jid,jid));");

		db.execSQL("CREATE INDEX idx_friends_owner ON friends (receive_jid)");
		db.execSQL("CREATE INDEX idx_friends_account ON friends (uid)");
		db.execSQL("CREATE INDEX idx_friends_jid ON friends (jid)");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldV, int newV)
	{
		AppUtils2.logDebug(FriendProvider.TAG, "onUpgrade: from " + oldV + " to " + newV);
		// Every stored friend is lost on upgrade; rows come back only when they are saved or
		// merged again.
		db.execSQL("DROP TABLE IF EXISTS friends");
		onCreate(db);
	}
}
