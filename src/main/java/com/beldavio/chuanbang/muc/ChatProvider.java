package com.beldavio.chuanbang.muc;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.beldavio.chuanbang.chat.ChatMessage;
import com.beldavio.chuanbang.models.AppInfo;
import com.beldavio.chuanbang.models.RankedEntry;
import com.beldavio.chuanbang.models.UserInfo;
import com.beldavio.chuanbang.utils.AccountUtils;
import com.beldavio.chuanbang.utils.AppUtils2;

import java.util.Iterator;

/**
 * Stores the chat messages of each local account in the "chats" table. A row belongs to its owner
 * (receive_uid) and is found by msgid. Friend messages carry the friend's uid in fid; a received
 * one is unread while its delivery_status is 0. Code 1 addresses the whole table and code 2 one
 * row by _id (the TableProvider body).
 */
public class ChatProvider extends TableProvider
{
	public static final Uri contentUri = Uri.parse("content://com.beldavio.chuanbang.muc.provider.Chats/chats");
	public static final String TAG = ChatProvider.class.getSimpleName();
	private static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.chuanbang.chat";
	private static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.chuanbang.chat";

	// Rows of one app room kept by trimOldMessages
	private static final int MAX_ROOM_MESSAGES = 100;

	public ChatProvider()
	{
		super(TAG, contentUri, "message", CONTENT_TYPE, CONTENT_ITEM_TYPE);
		notifyRunnable = new NotifyChangeRunnable(this);
	}

	public static void logDebug(String message) {
		AppUtils2.logDebug(TAG, message);
	}

	/**
	 * The owner of the stored rows: the signed-in user, else the id ChatActionActivity queries with.
	 */
	private static String ownerId(UserInfo user) {
		return user != null ? user.uid : AccountUtils.getAccountId();
	}

	/**
	 * Stores a message under the user. Outgoing messages (sent by the signed-in user) get
	 * direction 1, which ChatMessage.flag reads back. Errors, such as a msgid already stored for
	 * this owner, are only printed.
	 */
	public static Uri insertChatMessage(Context context, ChatMessage msg, UserInfo user) {
		Uri uri = null;
		try {
			ContentValues values = new ContentValues();
			values.put("msgid", msg.getMsgId());
			values.put("category", msg.category);
			values.put("appid", msg.appId);
			values.put("gid", msg.groupId);
			values.put("fid", msg.friendId);
			values.put("type", msg.type);
			values.put("direction", msg.isSentByMe() ? 1 : 0);
			values.put("delivery_status", msg.deliveryStatus);
			values.put("avatar", msg.avatar);
			values.put("send_uid", msg.sendUid);
			values.put("send_id", msg.sendId);
			values.put("send_name", msg.sendName);
			values.put("send_date", msg.sendDate);
			values.put("receive_uid", ownerId(user));
			values.put("receive_id", msg.receiveId);
			values.put("receive_name", msg.receiveName);
			values.put("receive_date", msg.receiveDate);
			values.put("title", msg.title);
			values.put("message", msg.message);
			values.put("url_local", msg.localUrl);
			values.put("url_remote", msg.remoteUrl);
			values.put("url_jump", msg.jumpUrl);
			values.put("duration", msg.duration);
			values.put("question", msg.question);
			values.put("authority", msg.authority);
			uri = context.getContentResolver().insert(contentUri, values);
			logDebug("insertChatMessage: Inserted " + uri);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return uri;
	}

	/**
	 * Writes the message's delivery status to its stored row.
	 */
	public static int updateMessageStatus(Context context, UserInfo user, ChatMessage msg) {
		int count = 0;
		try {
			ContentValues values = new ContentValues();
			values.put("delivery_status", msg.deliveryStatus);
			count = context.getContentResolver().update(contentUri, values,
					"receive_uid=? and msgid=?", new String[] { ownerId(user), msg.getMsgId() });
			logDebug("updateMessageStatus: Updated " + count);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	/**
	 * Marks every unread message received from the friend (uid in name) as read.
	 */
	public static int updateMessageStatusByFriend(Context context, UserInfo user, RankedEntry friend) {
		int count = 0;
		try {
			ContentValues values = new ContentValues();
			values.put("delivery_status", 1);
			count = context.getContentResolver().update(contentUri, values,
					"receive_uid=? and fid=? and send_uid=? and delivery_status=0",
					new String[] { ownerId(user), friend.name, friend.name });
			logDebug("updateMessageStatusByFriend: Updated " + count);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	private static int countRows(Context context, String selection, String[] selectionArgs) {
		int count = 0;
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(contentUri, new String[] { "_id" }, selection, selectionArgs, null);
			count = cursor.getCount();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return count;
	}

	/**
	 * Unread messages received from any friend.
	 */
	public static int countUnread(Context context, UserInfo user) {
		return countRows(context, "receive_uid=? and delivery_status=0 and fid=send_uid and fid<>''",
				new String[] { ownerId(user) });
	}

	/**
	 * Unread messages received from the friend with this uid.
	 */
	public static int countUnreadFromSender(Context context, UserInfo user, String uid) {
		return countRows(context, "receive_uid=? and fid=? and send_uid=? and delivery_status=0",
				new String[] { ownerId(user), uid, uid });
	}

	/**
	 * Reads the cursor's current row by column name, so the projection must contain every column.
	 */
	public static ChatMessage cursorToChatMessage(Cursor cursor) {
		ChatMessage msg = new ChatMessage();
		msg.id = cursor.getLong(cursor.getColumnIndex("_id"));
		msg.msgId = cursor.getString(cursor.getColumnIndex("msgid"));
		msg.category = cursor.getInt(cursor.getColumnIndex("category"));
		msg.appId = cursor.getString(cursor.getColumnIndex("appid"));
		msg.groupId = cursor.getString(cursor.getColumnIndex("gid"));
		msg.friendId = cursor.getString(cursor.getColumnIndex("fid"));
		msg.type = cursor.getInt(cursor.getColumnIndex("type"));
		msg.flag = cursor.getInt(cursor.getColumnIndex("direction"));
		msg.deliveryStatus = cursor.getInt(cursor.getColumnIndex("delivery_status"));
		msg.avatar = cursor.getString(cursor.getColumnIndex("avatar"));
		msg.sendUid = cursor.getString(cursor.getColumnIndex("send_uid"));
		msg.sendId = cursor.getString(cursor.getColumnIndex("send_id"));
		msg.sendName = cursor.getString(cursor.getColumnIndex("send_name"));
		msg.sendDate = cursor.getLong(cursor.getColumnIndex("send_date"));
		msg.receiveUid = cursor.getString(cursor.getColumnIndex("receive_uid"));
		msg.receiveId = cursor.getString(cursor.getColumnIndex("receive_id"));
		msg.receiveName = cursor.getString(cursor.getColumnIndex("receive_name"));
		msg.receiveDate = cursor.getLong(cursor.getColumnIndex("receive_date"));
		msg.title = cursor.getString(cursor.getColumnIndex("title"));
		msg.message = cursor.getString(cursor.getColumnIndex("message"));
		msg.localUrl = cursor.getString(cursor.getColumnIndex("url_local"));
		msg.remoteUrl = cursor.getString(cursor.getColumnIndex("url_remote"));
		msg.jumpUrl = cursor.getString(cursor.getColumnIndex("url_jump"));
		msg.duration = cursor.getInt(cursor.getColumnIndex("duration"));
		msg.question = cursor.getString(cursor.getColumnIndex("question"));
		msg.authority = cursor.getString(cursor.getColumnIndex("authority"));
		return msg;
	}

	/**
	 * Deletes the user's chat with the friend (uid in name).
	 */
	public static int deleteMessagesFromFriend(Context context, RankedEntry friend, UserInfo user) {
		int count = 0;
		try {
			count = context.getContentResolver().delete(contentUri, "receive_uid=? and fid=?",
					new String[] { ownerId(user), friend.name });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	/**
	 * Keeps only the newest MAX_ROOM_MESSAGES messages of the app's room (rows without a gid).
	 */
	public static int trimOldMessages(Context context, AppInfo app) {
		int count = 0;
		try {
			String owner = AccountUtils.getAccountId();
			String room = "receive_uid=? and appid=? and (gid is null or gid='')";
			String where = room + " and _id not in (select _id from chats where " + room
					+ " order by send_date desc limit " + MAX_ROOM_MESSAGES + ")";
			count = context.getContentResolver().delete(contentUri, where,
					new String[] { owner, app.id, owner, app.id });
			logDebug("trimOldMessages: deleted=" + count);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	/**
	 * Every column of ChatColumns.getColumns() must be given.
	 */
	@Override
	void checkInsertValues(ContentValues values)
	{
		Iterator iterator = ChatColumns.getColumns().iterator();

		while (iterator.hasNext()) {
			String colName = (String)iterator.next();
			if (!values.containsKey(colName)) {
				throw new IllegalArgumentException("Missing column: " + colName);
			}
		}
	}

	@Override
	public boolean onCreate()
	{
		dbHelper = new ChatDatabaseHelper(getContext());
		return true;
	}
}
