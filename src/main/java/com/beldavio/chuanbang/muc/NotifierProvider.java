/*
 * Exposes NotifierDbHelper's notifiers table as a content provider. TableProvider matches the
 * table and row URIs, runs the SQL and spaces out change notices, while this class supplies the
 * URI, the MIME types, the helper and the notify runnable.
 */
package com.beldavio.chuanbang.muc;

import android.net.Uri;

import com.beldavio.chuanbang.utils.AppUtils2;

/**
 * The "notifiers" table of NotifierDbHelper, through the TableProvider body.
 */
public class NotifierProvider extends TableProvider
{
	public static final Uri contentUri = Uri.parse("content://com.beldavio.chuanbang.muc.provider.Notifiers/notifiers");
	public static final String TAG = NotifierProvider.class.getSimpleName();

	public NotifierProvider()
	{
		// NotifierColumns.NAME is the null-column hack, which lets an insert with empty values
		// still write a row.
		super(TAG, contentUri, NotifierColumns.NAME, "vnd.android.cursor.dir/vnd.chuanbang.notifier",
				"vnd.android.cursor.item/vnd.chuanbang.notifier");
		// This must be set here, because every insert and whole-table delete runs it through
		// scheduleNotify.
		notifyRunnable = new NotifyChangeRunnable2(this);
	}

	public static void logDebug(String message) {
		AppUtils2.logDebug(TAG, message);
	}

	@Override
	public boolean onCreate()
	{
		// Every TableProvider operation opens its database through this helper.
		dbHelper = new NotifierDbHelper(getContext());
		return true;
	}
}
