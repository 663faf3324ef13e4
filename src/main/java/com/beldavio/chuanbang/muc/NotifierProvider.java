package com.beldavio.chuanbang.muc;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.beldavio.chuanbang.utils.AppUtils2;

/**
 * The "notifiers" table of NotifierDbHelper. Code 1 addresses the whole table and code 2 one row
 * by _id; table changes are notified on contentUri, at most once a second.
 */
public class NotifierProvider extends ContentProvider
{
	public static final Uri contentUri = Uri.parse("content://com.beldavio.chuanbang.muc.provider.Notifiers/notifiers");
	private static final UriMatcher URI_MATCHER = new UriMatcher(-1);
	public static final String TAG = NotifierProvider.class.getSimpleName();

	private SQLiteOpenHelper dbHelper;
	private Handler handler = new Handler();
	private Runnable notifyRunnable = new NotifyChangeRunnable2(this);
	long lastNotifyTime = 0L;

	static
	{
		URI_MATCHER.addURI("com.beldavio.chuanbang.muc.provider.Notifiers", "notifiers", 1);
		URI_MATCHER.addURI("com.beldavio.chuanbang.muc.provider.Notifiers", "notifiers/#", 2);
	}

	public static void logDebug(String message) {
		AppUtils2.logDebug(TAG, message);
	}

	// Notifies at once unless the previous notification was less than a second ago; then it is deferred.
	private void scheduleNotify() {
		handler.removeCallbacks(notifyRunnable);
		long now = System.currentTimeMillis();
		if (now > (lastNotifyTime + 1000L)) {
			notifyRunnable.run();
		} else {
			handler.postDelayed(notifyRunnable, 200L);
		}
		lastNotifyTime = now;
	}

	@Override
	public int delete(Uri url, String where, String[] selectionArgs)
	{
		int delCount = 0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		switch (URI_MATCHER.match(url)) {
		case 1:
			delCount = db.delete("notifiers", where, selectionArgs);
			scheduleNotify();
			break;
		case 2:
			String segment = (String) url.getPathSegments().get(1);
			where = DatabaseUtils.concatenateWhere("_id=?", where);
			selectionArgs = DatabaseUtils.appendSelectionArgs(new String[] { segment }, selectionArgs);
			delCount = db.delete("notifiers", where, selectionArgs);
			getContext().getContentResolver().notifyChange(url, null);
			break;
		default:
			throw new IllegalArgumentException("Cannot delete from URL: " + url);
		}
		logDebug("*** delete url " + url);
		return delCount;
	}

	@Override
	public String getType(Uri uri) {
		switch (URI_MATCHER.match(uri)) {
		case 1:
			return "vnd.android.cursor.dir/vnd.chuanbang.notifier";
		case 2:
			return "vnd.android.cursor.item/vnd.chuanbang.notifier";
		}
		throw new IllegalArgumentException("Unknown URL");
	}

	@Override
	public Uri insert(Uri url, ContentValues initialValues)
	{
		if (URI_MATCHER.match(url) != 1) {
			throw new IllegalArgumentException("Cannot insert into URL: " + url);
		}
		ContentValues values = initialValues != null ? new ContentValues(initialValues) : new ContentValues();
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		long rowId = db.insert("notifiers", NotifierColumns.NAME, values);
		// -1 on failure, including a clash with the unique notifyId key.
		if (rowId < 0L) {
			throw new SQLException("Failed to insert row into " + url);
		}
		Uri uri = ContentUris.withAppendedId(contentUri, rowId);
		logDebug("*** insert url " + uri);
		scheduleNotify();
		return uri;
	}

	@Override
	public boolean onCreate()
	{
		dbHelper = new NotifierDbHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri url, String[] projectionIn, String selection, String[] selectionArgs, String sortOrder)
	{
		SQLiteQueryBuilder qBuilder = new SQLiteQueryBuilder();
		switch (URI_MATCHER.match(url)) {
		case 1:
			qBuilder.setTables("notifiers");
			break;
		case 2:
			qBuilder.setTables("notifiers");
			selection = DatabaseUtils.concatenateWhere("_id=?", selection);
			selectionArgs = DatabaseUtils.appendSelectionArgs(new String[] { url.getPathSegments().get(1) }, selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URL " + url);
		}
		String orderBy = TextUtils.isEmpty(sortOrder) ? "_id ASC" : sortOrder;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor ret = qBuilder.query(db, projectionIn, selection, selectionArgs, null, null, orderBy);
		if (ret != null) {
			ret.setNotificationUri(getContext().getContentResolver(), url);
		}
		return ret;
	}

	@Override
	public int update(Uri url, ContentValues values, String where, String[] selectionArgs)
	{
		int count = 0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		switch (URI_MATCHER.match(url)) {
		case 1:
			count = db.update("notifiers", values, where, selectionArgs);
			break;
		case 2:
			long rowId = Long.parseLong((String) url.getPathSegments().get(1));
			count = db.update("notifiers", values, "_id=?", new String[] { String.valueOf(rowId) });
			break;
		default:
			throw new UnsupportedOperationException("Cannot update URL: " + url);
		}
		logDebug("*** update url " + url + " count: " + count);
		if (count > 0) {
			getContext().getContentResolver().notifyChange(url, null);
		}
		return count;
	}
}
