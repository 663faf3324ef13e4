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
 * The provider body that ChatProvider and NotifierProvider share, each over one table named by the
 * last segment of its content URI. Code 1 addresses the whole table and code 2 one row by _id;
 * inserts and whole-table deletes are notified on the content URI at most once a second.
 */
abstract class TableProvider extends ContentProvider
{
	private final UriMatcher uriMatcher = new UriMatcher(-1);
	private final String tag;
	private final Uri contentUri;
	private final String table;
	private final String nullColumnHack;
	private final String contentType;
	private final String contentItemType;

	SQLiteOpenHelper dbHelper;
	private Handler handler = new Handler();
	/** Set by the subclass: tells the content URI's observers of a change. */
	Runnable notifyRunnable;
	long lastNotifyTime = 0L;

	TableProvider(String tag, Uri contentUri, String nullColumnHack, String contentType, String contentItemType)
	{
		this.tag = tag;
		this.contentUri = contentUri;
		this.table = contentUri.getLastPathSegment();
		this.nullColumnHack = nullColumnHack;
		this.contentType = contentType;
		this.contentItemType = contentItemType;
		uriMatcher.addURI(contentUri.getAuthority(), table, 1);
		uriMatcher.addURI(contentUri.getAuthority(), table + "/#", 2);
	}

	/** Checks the values of an insert before the database is touched; any are taken by default. */
	void checkInsertValues(ContentValues values)
	{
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
		switch (uriMatcher.match(url)) {
		case 1:
			delCount = db.delete(table, where, selectionArgs);
			scheduleNotify();
			break;
		case 2:
			String segment = url.getPathSegments().get(1);
			where = DatabaseUtils.concatenateWhere("_id=?", where);
			selectionArgs = DatabaseUtils.appendSelectionArgs(new String[] { segment }, selectionArgs);
			delCount = db.delete(table, where, selectionArgs);
			getContext().getContentResolver().notifyChange(url, null);
			break;
		default:
			throw new IllegalArgumentException("Cannot delete from URL: " + url);
		}

		AppUtils2.logDebug(tag, "*** delete url " + url);

		return delCount;
	}

	@Override
	public String getType(Uri uri) {
		switch (uriMatcher.match(uri)) {
		case 1:
			return contentType;
		case 2:
			return contentItemType;
		}
		throw new IllegalArgumentException("Unknown URL");
	}

	/**
	 * Only the table URI is accepted.
	 */
	@Override
	public Uri insert(Uri url, ContentValues initialValues)
	{
		if (uriMatcher.match(url) != 1) {
			throw new IllegalArgumentException("Cannot insert into URL: " + url);
		}
		ContentValues values = initialValues != null ? new ContentValues(initialValues) : new ContentValues();
		checkInsertValues(values);

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		long rowId = db.insert(table, nullColumnHack, values);
		// -1 on failure, including a clash with the table's unique key.
		if (rowId < 0L) {
			throw new SQLException("Failed to insert row into " + url);
		}

		Uri uri = ContentUris.withAppendedId(contentUri, rowId);
		AppUtils2.logDebug(tag, "*** insert url " + uri);

		scheduleNotify();

		return uri;
	}

	@Override
	public Cursor query(Uri url, String[] projectionIn, String selection, String[] selectionArgs, String sortOrder)
	{
		SQLiteQueryBuilder qBuilder = new SQLiteQueryBuilder();
		switch (uriMatcher.match(url)) {
		case 1:
			qBuilder.setTables(table);
			break;
		case 2:
			qBuilder.setTables(table);
			selection = DatabaseUtils.concatenateWhere("_id=?", selection);
			selectionArgs = DatabaseUtils.appendSelectionArgs(new String[] { url.getPathSegments().get(1) }, selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URL " + url);
		}

		String orderBy = TextUtils.isEmpty(sortOrder) ? "_id ASC" : sortOrder;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor ret = qBuilder.query(db, projectionIn, selection, selectionArgs, null, null, orderBy);

		if (ret == null) {
			AppUtils2.logDebug(tag, tag + ".query: failed");
		} else {
			ret.setNotificationUri(getContext().getContentResolver(), url);
		}

		return ret;
	}

	@Override
	public int update(Uri url, ContentValues values, String where, String[] selectionArgs)
	{
		int count = 0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		switch (uriMatcher.match(url)) {
		case 1:
			count = db.update(table, values, where, selectionArgs);
			break;
		case 2:
			long rowId = Long.parseLong(url.getPathSegments().get(1));
			count = db.update(table, values, DatabaseUtils.concatenateWhere("_id=?", where), DatabaseUtils.appendSelectionArgs(new String[] { String.valueOf(rowId) }, selectionArgs));
			break;
		default:
			throw new UnsupportedOperationException("Cannot update URL: " + url);
		}

		AppUtils2.logDebug(tag, "*** update url " + url + " count: " + count);
		if (count > 0) {
			getContext().getContentResolver().notifyChange(url, null);
		}

		return count;
	}
}
