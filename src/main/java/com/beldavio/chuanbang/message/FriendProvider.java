/*
 * Content provider over a single SQLite table of friends, with each row scoped to an owning
 * account by receive_uid and receive_jid. It also offers static helpers that reach the table
 * through the content resolver. Collection URIs end in friends, and item URIs add a numeric row
 * id; insert, update, delete and query each switch on that match. Inserts, collection deletes and
 * batches announce changes through the throttled scheduleNotify, while item deletes and updates
 * notify their own URI at once. mergeFriends syncs stored rows with a fetched list by using
 * queryFriends, writeFriend and deletes, and it also removes the chats of dropped friends.
 */
package com.beldavio.chuanbang.message;

import android.content.ContentProvider;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.beldavio.chuanbang.chat.ChatMessage;
import com.beldavio.chuanbang.models.Record;
import com.beldavio.chuanbang.models.RankedEntry;
import com.beldavio.chuanbang.models.UserInfo;
import com.beldavio.chuanbang.muc.ChatProvider;
import com.beldavio.chuanbang.utils.AppUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FriendProvider extends ContentProvider
{
	public static final Uri CONTENT_URI = Uri.parse("content://com.beldavio.chuanbang.message.provider.Friends/friends");
	/**
	 * A URI that does not match yields -1, which each switch sends to a default branch that
	 * throws.
	 */
	private static final UriMatcher URI_MATCHER = new UriMatcher(-1);
	public static final String TAG = FriendProvider.class.getSimpleName();
	/**
	 * Leaves out receive_uid but holds every column that readFriend reads, so queryFriends can use
	 * it.
	 */
	private static final String[] PROJECTION = { "_id", FriendColumns.RECEIVE_JID, FriendColumns.UID, FriendColumns.JID, "server", "passwd", "utype", FriendColumns.NICKNAME, FriendColumns.AVATAR_URL, "date", "detail", "signature" };

	private SQLiteOpenHelper dbHelper;
	/**
	 * The handler is created along with the provider, so it posts to the looper of the thread that
	 * constructs the provider.
	 */
	private Handler handler = new Handler();
	private Runnable notifyRunnable = new FriendChangeNotifier(this);
	/**
	 * Holds the time in ms of the last scheduleNotify call, whether that call notified or
	 * deferred. Starting at 0 makes the first call notify at once.
	 */
	long lastNotifyTime = 0L;

	static
	{
		// Code 1 is the whole table. Code 2 needs a numeric segment after friends, which delete,
		// query and update read as the row id.
		URI_MATCHER.addURI("com.beldavio.chuanbang.message.provider.Friends", "friends", 1);
		URI_MATCHER.addURI("com.beldavio.chuanbang.message.provider.Friends", "friends/#", 2);
	}

	/**
	 * Returns the first row stored for this owner and friend jid. It returns null when nothing
	 * matches or the query throws, and the cursor is closed in every case.
	 */
	private static Record queryFriend(Context context, String jid, UserInfo user) {
		Record friend = null;
		StringBuffer where = new StringBuffer().append("receive_uid=?")
				.append(" and ").append("receive_jid=?")
				.append(" and ").append("jid=?");
		String[] selectionArgs = new String[] { user.uid, user.jid, jid };
		Cursor cursor = null;

		try {
			cursor = context.getContentResolver().query(CONTENT_URI, null, where.toString(), selectionArgs, null);
			if (cursor.moveToFirst())
				friend = readFriend(cursor);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return friend;
	}

	/**
	 * Copies the current row into a new Record. Each column read here must be in the cursor's
	 * projection; otherwise getColumnIndex returns -1 and the read fails.
	 */
	private static Record readFriend(Cursor cursor) {
		long id = cursor.getLong(cursor.getColumnIndex("_id"));
		String uid = cursor.getString(cursor.getColumnIndex("uid"));
		String nickname = cursor.getString(cursor.getColumnIndex("nickname"));
		String avartarUrl = cursor.getString(cursor.getColumnIndex("avatar_url"));
		String jid = cursor.getString(cursor.getColumnIndex("jid"));
		String server = cursor.getString(cursor.getColumnIndex("server"));
		String passwd = cursor.getString(cursor.getColumnIndex("passwd"));
		String utype = cursor.getString(cursor.getColumnIndex("utype"));

		Long date = cursor.getLong(cursor.getColumnIndex("date"));
		String detail = cursor.getString(cursor.getColumnIndex("detail"));
		String signature = cursor.getString(cursor.getColumnIndex("signature"));

		Record friend = new Record();
		friend.id = id;
		friend.uid = uid;
		friend.nickname = nickname;
		friend.avatarUrl = avartarUrl;
		friend.jid = jid;
		friend.server = server;
		friend.passwd = passwd;
		friend.utype = utype;
		friend.date = date;
		friend.detail = detail;
		friend.signature = signature;
		return friend;
	}

	/**
	 * Lists every friend of this owner in _id order, the default sort of query. If an exception
	 * occurs, it is printed and the rows read so far are returned.
	 */
	public static ArrayList queryFriends(Context context, UserInfo user) {
		ArrayList friendlst = new ArrayList();
		StringBuffer where = new StringBuffer().append("receive_uid=?").append(" and ").append("receive_jid=?");
		String[] selectionArgs = new String[] { user.uid, user.jid };
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(CONTENT_URI, PROJECTION, where.toString(), selectionArgs, null);
			AppUtils2.logDebug(TAG, String.format("doMergeFriends: enSql size=" + cursor.getCount()));
			while (cursor.moveToNext()) {
				friendlst.add(readFriend(cursor));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return friendlst;
	}

	// Notifies at once unless the previous notification was less than a second ago; then it is deferred.
	private void scheduleNotify() {
		// Cancelling the pending runnable first merges a burst of calls: calls at 0, 500 and 600
		// ms notify at 0 and then once more at 800 ms, 200 ms after the last call.
		handler.removeCallbacks(notifyRunnable);
		long now = System.currentTimeMillis();
		if (now > (lastNotifyTime + 1000L)) {
			notifyRunnable.run();
		} else {
			handler.postDelayed(notifyRunnable, 200L);
		}
		// Set even when the notification is deferred, so calls less than a second apart keep
		// deferring instead of firing.
		lastNotifyTime = now;
	}

	/**
	 * Upserts the message sender as a friend of the owner by updating on owner and sender jid
	 * first and inserting only if no row changed. date is always now and detail holds the
	 * message's display text, so the row reflects the latest chat.
	 */
	public static void saveChatFriend(Context context, ChatMessage msg, UserInfo user) {
		try {
			ContentValues values = new ContentValues();
			values.put(FriendColumns.RECEIVE_JID, user.jid);
			values.put(FriendColumns.RECEIVE_UID, user.uid);
			values.put(FriendColumns.UID, msg.sendUid);
			values.put(FriendColumns.JID, msg.sendId);
			values.put(FriendColumns.NICKNAME, msg.sendName);
			values.put(FriendColumns.AVATAR_URL, msg.avatar);
			values.put(FriendColumns.DETAIL, msg.getDisplayText(context));
			values.put(FriendColumns.DATE, Long.valueOf(System.currentTimeMillis()));

			StringBuffer where = new StringBuffer().append(FriendColumns.RECEIVE_UID + "=?").append(" and ").append(FriendColumns.RECEIVE_JID + "=?").append(" and ").append(FriendColumns.JID + "=?");
			String[] selectionArgs = new String[] { user.uid, user.jid, msg.sendId };
			// Updating first matters because the unique receive_jid and jid key would make an
			// insert over an existing row fail.
			int count = context.getContentResolver().update(CONTENT_URI, values, where.toString(), selectionArgs);
			if (count == 0) {
				Uri uri = context.getContentResolver().insert(CONTENT_URI, values);
				AppUtils2.logDebug(TAG, String.format("addFriendToDB: Inserted " + uri));
			} else {
				AppUtils2.logDebug(TAG, String.format("addFriendToDB: Updated " + count));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Applies the same update-then-insert to a fetched Record. detail is not written, so the last
	 * chat text survives, and date is set only when a row is inserted.
	 */
	private static void writeFriend(Context context, Record friend, UserInfo user) {
		try {
			ContentValues values = new ContentValues();
			values.put(FriendColumns.RECEIVE_JID, user.jid);
			values.put(FriendColumns.RECEIVE_UID, user.uid);
			values.put(FriendColumns.UID, friend.uid);
			values.put(FriendColumns.JID, friend.jid);
			values.put(FriendColumns.SERVER, friend.server);
			values.put(FriendColumns.PASSWD, friend.passwd);
			values.put(FriendColumns.SIGNATURE, friend.signature);
			values.put(FriendColumns.UTYPE, friend.utype);
			values.put(FriendColumns.NICKNAME, friend.nickname);
			values.put(FriendColumns.AVATAR_URL, friend.avatarUrl);
			StringBuffer where = new StringBuffer().append("receive_uid=?")
					.append(" and ").append("receive_jid=?")
					.append(" and ").append("jid=?");
			String[] selectionArgs = new String[] { user.uid, user.jid, friend.jid };
			int count = context.getContentResolver().update(CONTENT_URI, values, where.toString(), selectionArgs);

			if (count == 0) {
				// date is a required column on insert. A date of 0 or less becomes the current
				// millis, while a positive value such as 1700 is stored as is.
				if (friend.date <= 0L)
					values.put(FriendColumns.DATE, Long.valueOf(System.currentTimeMillis()));
				else {
					values.put(FriendColumns.DATE, Long.valueOf(friend.date));
				}

				Uri uri = context.getContentResolver().insert(CONTENT_URI, values);
				AppUtils2.logDebug(TAG, String.format("addFriendToDB: Inserted " + uri));
			} else {
				AppUtils2.logDebug(TAG, String.format("addFriendToDB: Updated " + count));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Always returns true, and a null list does nothing. Stored friends are keyed by uid, so when
	 * two rows share a uid, only the later one in _id order stays in the map.
	 */
	public static boolean mergeFriends(Context context, ArrayList lst, UserInfo user) {
		if (lst != null) {
			AppUtils2.logDebug(TAG, String.format("doMergeFriends: enRpc size=" + lst.size()));
			Map map = new HashMap();
			ArrayList friendlst = queryFriends(context, user);
			for (int i = 0; i < friendlst.size(); ++i) {
				Record friend = (Record) friendlst.get(i);
				map.put(friend.uid, friend);
			}
			// Walks the fetched list from its end. Each matched uid is removed from the map, so
			// only stored friends missing from the list remain. Records that matches reports as
			// equal are not rewritten.
			for (int i = lst.size() - 1; i >= 0; --i) {
				Record record = (Record) lst.get(i);
				Object key = record.uid;
				if (map.containsKey(key)) {
					Record enSql = (Record) map.get(key);
					map.remove(key);
					boolean equal = enSql.matches(record);
					if (equal)
						AppUtils2.logDebug(TAG, String.format("doMergeFriends: enRpc equal=true do nothing"));
					else {
						AppUtils2.logDebug(TAG, String.format("doMergeFriends: enRpc equal=false update or add"));
						writeFriend(context, record, user);
					}
				} else {
					AppUtils2.logDebug(TAG, String.format("doMergeFriends: Inserted"));
					writeFriend(context, record, user);
				}
			}
			// Friends left in the map are no longer on the server: delete them and their chats.
			Iterator iterator = map.values().iterator();
			while (iterator.hasNext()) {
				Record friend = (Record) iterator.next();
				// Looks the row up again by jid and deletes it through its item URI, which
				// notifies that URI. If the row is not found, it deletes by owner and jid on the
				// collection URI, which goes through scheduleNotify.
				Record record = queryFriend(context, friend.jid, user);
				Uri uri;
				if (record != null) {
					uri = ContentUris.withAppendedId(CONTENT_URI, record.id);
				} else {
					uri = CONTENT_URI;
				}
				int count;
				if (uri.equals(CONTENT_URI)) {
					StringBuffer where = new StringBuffer().append("receive_uid=?")
							.append(" and ").append("receive_jid=?")
							.append(" and ").append("jid=?");
					String[] selectionArgs = new String[] { user.uid, user.jid, friend.jid };
					count = context.getContentResolver().delete(uri, where.toString(), selectionArgs);
				} else {
					count = context.getContentResolver().delete(uri, null, null);
				}
				AppUtils2.logDebug(TAG, String.format("deleteFriendToDB: deleted=" + count));
				// The friend's chat messages are removed using its uid as name and its jid as
				// link.
				RankedEntry entry = new RankedEntry();
				entry.name = friend.uid;
				entry.link = friend.jid;
				int deleteChat = ChatProvider.deleteMessagesFromFriend(context, entry, user);
				AppUtils2.logDebug(TAG, String.format("deleteFriendToDB: deleteChat=" + deleteChat));
				AppUtils2.logDebug(TAG, String.format("doMergeFriends"));
			}
		}
		return true;
	}

	@Override
	public ContentProviderResult[] applyBatch(ArrayList operations) throws OperationApplicationException
	{
		// SQLiteOpenHelper hands the insert, update and delete calls inside super.applyBatch this
		// same database, so they all run in one transaction. If any of them throws,
		// setTransactionSuccessful is skipped and endTransaction rolls everything back.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			ContentProviderResult[] result = super.applyBatch(operations);
			db.setTransactionSuccessful();
			return result;
		} finally {
			db.endTransaction();
			// Runs even after a failed batch, so observers are told in either case.
			scheduleNotify();
		}

	}

	@Override
	public int delete(Uri url, String where, String[] selectionArgs)
	{
		int delCount = 0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		switch (URI_MATCHER.match(url)) {
		// Deletes the rows that match where, or every row when where is null, and then notifies
		// through the throttle.
		case 1:
			delCount = db.delete("friends", where, selectionArgs);
			scheduleNotify();
			break;
		case 2:
			String segment = url.getPathSegments().get(1);
			where = TextUtils.isEmpty(where) ? "_id=" + segment : "_id=" + segment + " AND (" + where + ")";
			delCount = db.delete("friends", where, selectionArgs);
			// Notifies directly and at once instead of going through scheduleNotify.
			getContext().getContentResolver().notifyChange(url, null);
			break;
		default:
			throw new IllegalArgumentException("Cannot delete from URL: " + url);
		}

		AppUtils2.logDebug(TAG, "*** delete url " + url);

		return delCount;
	}

	@Override
	public String getType(Uri uri) {
		// Code 1 maps to the directory type and code 2 to the item type; any other URI throws.
		switch (URI_MATCHER.match(uri)) {
		case 1:
			return FriendColumns.CONTENT_TYPE;
		case 2:
			return FriendColumns.CONTENT_ITEM_TYPE;
		}
		throw new IllegalArgumentException("Unknown URL");
	}

	@Override
	public Uri insert(Uri url, ContentValues initialValues)
	{
		// Only the collection URI accepts inserts.
		if (URI_MATCHER.match(url) != 1) {
			throw new IllegalArgumentException("Cannot insert into URL: " + url);
		}
		// Copies the values so the caller's object is not changed. Null values become an empty
		// set, which then fails the required-column check.
		ContentValues values = initialValues != null ? new ContentValues(initialValues) : new ContentValues();
		Iterator iterator = FriendColumns.getRequiredColumns().iterator();

		while (iterator.hasNext()) {
			String colName = (String)iterator.next();
			if (!values.containsKey(colName)) {
				throw new IllegalArgumentException("Missing column: " + colName);
			}
		}

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// nickname is the null-column hack for an empty row. A clash on the unique receive_jid and
		// jid key makes insert return -1, which throws just below.
		long rowId = db.insert("friends", "nickname", values);
		if (rowId < 0L) {
			throw new SQLException("Failed to insert row into " + url);
		}

		// The returned URI matches code 2; for example, row 12 gives friends/12.
		Uri uri = ContentUris.withAppendedId(CONTENT_URI, rowId);
		AppUtils2.logDebug(TAG, "*** insert url " + uri);

		scheduleNotify();

		return uri;
	}

	@Override
	public boolean onCreate()
	{
		// The database opens lazily, on the first request for a readable or writable handle.
		dbHelper = new FriendDbHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri url, String[] projectionIn, String selection, String[] selectionArgs, String sortOrder)
	{
		SQLiteQueryBuilder qBuilder = new SQLiteQueryBuilder();
		switch (URI_MATCHER.match(url)) {
		case 1:
			qBuilder.setTables("friends");
			break;
		case 2:
			qBuilder.setTables("friends");
			// The row id from the URI narrows the result in addition to any selection the caller
			// passes.
			qBuilder.appendWhere("_id=");
			qBuilder.appendWhere((CharSequence)url.getPathSegments().get(1));
			break;
		default:
			throw new IllegalArgumentException("Unknown URL " + url);
		}

		// Sorting defaults to _id ascending, which is the order that queryFriends returns.
		String orderBy = TextUtils.isEmpty(sortOrder) ? "_id ASC" : sortOrder;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor ret = qBuilder.query(db, projectionIn, selection, selectionArgs, null, null, orderBy);

		if (ret == null) {
			AppUtils2.logDebug(TAG, "FriendProvider.query: failed");
		} else {
			// Ties the cursor to the queried URI, so a notifyChange on that URI marks the cursor's
			// content as changed.
			ret.setNotificationUri(getContext().getContentResolver(), url);
		}

		AppUtils2.logDebug(TAG, "*** query uri=" + url);
		return ret;
	}

	@Override
	public int update(Uri url, ContentValues values, String where, String[] selectionArgs)
	{
		int count = 0;
		int match = URI_MATCHER.match(url);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		switch (match) {
		case 1:
			count = db.update("friends", values, where, selectionArgs);
			break;
		case 2:
			// Parses the row id from the URI and ignores where and selectionArgs for item URIs.
			String segment = url.getPathSegments().get(1);
			long rowId = Long.parseLong(segment);
			count = db.update("friends", values, "_id=" + rowId, null);
			break;
		default:
			throw new UnsupportedOperationException("Cannot update URL: " + url);
		}

		AppUtils2.logDebug(TAG, "*** update url " + url + " count: " + count);
		// Notifies only when rows changed, and does so at once instead of through the throttle.
		if (count > 0) {
			getContext().getContentResolver().notifyChange(url, null);
		}

		return count;
	}
}
