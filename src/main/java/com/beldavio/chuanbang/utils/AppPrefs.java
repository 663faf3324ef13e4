/*
 * Stores and reads app settings in three SharedPreferences files. The fixed "profile" file holds
 * the saved chat account as JSON, the chat nick and the first-run flags. A per-account
 * "profile_<accountId>" file holds the circle flush time. An "init_<uid>" file, or "init_default"
 * when no account is loaded, holds the unread message and friend counters. The counter setters
 * commit first and then broadcast MESSAGE_CHANGED, so a receiver that re-reads the file sees the
 * new value.
 */
package com.beldavio.chuanbang.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.beldavio.chuanbang.GlobalApplication;
import com.beldavio.chuanbang.models.UserInfo;
import com.beldavio.chuanbang.muc.MucAccount;

import org.json.JSONObject;

public final class AppPrefs {

	/**
	 * Name of the file shared by all users; getUserPrefsName also uses it as the prefix for the
	 * per-account file name.
	 */
	private static String prefsName = "profile";
	private static String chatNickKey = "KEY_CHAT_NICK";
	private static String pushBindKey = "KEY_PUSH_BIND";
	private static String appFloatRoomKey = "KEY_APP_FLOAT_ROOM";
	private static String appFloatChatKey = "KEY_APP_FLOAT_CHAT";
	private static String buildPropKey = "KEY_BUILD_PROP";
	private static String checkinTimeKey = "KEY_CHECKIN_TIME";
	private static String xmppUserKey = "KEY_XMPP_USER";
	private static String dailySignKey = "KEY_DAILYSIGN";
	private static String scoreKey = "KEY_SCORE";
	private static String notifierSoundKey = "KEY_NOTIFIER_SOUND";
	private static String newsDisplayKey = "KEY_NEWS_DISPLAY";
	private static String usernameKey = "KEY_USERNAME";
	private static String newcomerKey = "KEY_NEWCOMER";
	private static String circleFlushTimeKey = "KEY_CIRCLE_FLUSH_TIME";
	private static String changbaBoardTopTypeKey = "KEY_CHANGBA_BOARD_BRING_TOP_TYPE";
	private static String changbaFollowUserKey = "KEY_CHANGBA_FOLLOW_USER";
	private static String changbaFollowTimeKey = "KEY_CHANGBA_FOLLOW_TIME";
	private static String appToggleKey = "KEY_APP_TOGGLE";
	private static String guildToggleKey = "KEY_GUILD_TOGGLE";
	private static String friendToggleKey = "KEY_FRIEND_TOGGLE";
	private static String changbaLinkKey = "KEY_CHANGBA_LINK";
	private static String changbaFollowTipKey = "KEY_CHANGBA_FOLLOW_TIP";

	/**
	 * Returns null when nothing was saved or when MucAccount.fromJson rejects the stored JSON. The
	 * exception is only printed, so callers must handle null. It reads the key that saveUser
	 * writes.
	 */
	public static MucAccount loadUser(Context ctx) {
		SharedPreferences pref = ctx.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		MucAccount user = null;
		String jsonString = pref.getString(xmppUserKey, "");
		if (!TextUtils.isEmpty(jsonString)) {
			try {
				user = MucAccount.fromJson(new JSONObject(jsonString));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return user;
	}

	/**
	 * Reads from the per-account file, so each account id keeps its own value. Returns null until
	 * setCircleFlushTime has run for that account.
	 */
	public static String getCircleFlushTime() {
		return GlobalApplication.instance
				.getSharedPreferences(getUserPrefsName(), Context.MODE_PRIVATE)
				.getString(circleFlushTimeKey, null);
	}

	/**
	 * Read-modify-write through getNotifyFlags and setNotifyFlags, so it also sends the broadcast.
	 * For example, stored 3 and num 2 gives 5, and a negative num lowers the count. With no
	 * account loaded the read gives 0, so num itself is written to "init_default".
	 */
	public static void addNotifyFlags(int num) {
		int flags = getNotifyFlags();
		setNotifyFlags(flags + num);
	}

	/**
	 * user must not be null, because user.toJson() is called. commit() writes synchronously before
	 * returning.
	 */
	public static void saveUser(Context ctx, MucAccount user) {
		SharedPreferences pref = ctx.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		Editor editor = pref.edit();
		editor.putString(xmppUserKey, user.toJson());
		editor.commit();
	}

	public static void setCircleFlushTime(String time) {
		SharedPreferences pref = GlobalApplication.instance
				.getSharedPreferences(getUserPrefsName(), Context.MODE_PRIVATE);
		Editor editor = pref.edit();
		editor.putString(circleFlushTimeKey, time);
		editor.commit();
	}

	public static String getChatNick(Context ctx) {
		SharedPreferences pref = ctx.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		return pref.getString(chatNickKey, "");
	}

	/**
	 * Writes false under the key that isMatchFirst reads with a default of true, so isMatchFirst
	 * returns false from then on.
	 */
	public static void setMatchFirstDone() {
		SharedPreferences pref = GlobalApplication.instance
				.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		Editor editor = pref.edit();
		editor.putBoolean("KEY_MATCH_FIREST", false);
		editor.commit();
	}

	/**
	 * The broadcast is sent only after commit() has returned, so a receiver that re-reads the
	 * counter gets the new value.
	 */
	public static void setNotifyFlags(int num) {
		SharedPreferences pref = GlobalApplication.instance
				.getSharedPreferences(getInitPrefsName(), Context.MODE_PRIVATE);
		Editor editor = pref.edit();
		editor.putInt("KEY_NEW_MESSAGE_NOTIFIES_FLAG", num);
		editor.commit();

		Intent intent = new Intent("com.beldavio.chuanbang.MESSAGE_CHANGED");
		GlobalApplication.instance.sendBroadcast(intent);
	}

	/**
	 * Same commit-then-broadcast order as setNotifyFlags, using the friends counter key.
	 */
	public static void setFriendsFlags(int num) {
		SharedPreferences pref = GlobalApplication.instance
				.getSharedPreferences(getInitPrefsName(), Context.MODE_PRIVATE);
		Editor editor = pref.edit();
		editor.putInt("KEY_NEW_MESSAGE_FRIENDS_FLAG", num);
		editor.commit();
		Intent intent = new Intent("com.beldavio.chuanbang.MESSAGE_CHANGED");
		GlobalApplication.instance.sendBroadcast(intent);
	}

	public static boolean isMatchFirst() {
		SharedPreferences pref = GlobalApplication.instance
				.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		return pref.getBoolean("KEY_MATCH_FIREST", true);
	}

	public static void setGuideFirstDone() {
		SharedPreferences pref = GlobalApplication.instance
				.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		Editor editor = pref.edit();
		editor.putBoolean("KEY_GUIDE_FIREST_PREF", false);
		editor.commit();
	}

	/**
	 * True until setGuideFirstDone writes false under the same key.
	 */
	public static boolean isGuideFirst() {
		SharedPreferences pref = GlobalApplication.instance
				.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		return pref.getBoolean("KEY_GUIDE_FIREST_PREF", true);
	}

	/**
	 * Returns 0 without reading when no account is loaded, even if setNotifyFlags stored a value
	 * in "init_default" earlier.
	 */
	public static int getNotifyFlags() {
		UserInfo info = AccountUtils.loadAccount();
		if (info != null) {
			SharedPreferences pref = GlobalApplication.instance
					.getSharedPreferences(getInitPrefsName(),
							Context.MODE_PRIVATE);
			return pref.getInt("KEY_NEW_MESSAGE_NOTIFIES_FLAG", 0);
		}
		return 0;
	}

	/**
	 * For example, a stored 4 becomes 5 and triggers the MESSAGE_CHANGED broadcast.
	 */
	public static void incrementFriendsFlags() {
		int num = getFriendsFlags();
		num++;
		setFriendsFlags(num);
	}

	public static int getFriendsFlags() {
		UserInfo info = AccountUtils.loadAccount();
		if (info != null) {
			SharedPreferences pref = GlobalApplication.instance
					.getSharedPreferences(getInitPrefsName(),
							Context.MODE_PRIVATE);
			return pref.getInt("KEY_NEW_MESSAGE_FRIENDS_FLAG", 0);
		}
		return 0;
	}

	/**
	 * For example, if getAccountId() yields 42, the name is "profile_42".
	 */
	private static String getUserPrefsName() {
		return String.format("%s_%s", prefsName, AccountUtils.getAccountId());
	}

	/**
	 * Chooses the counter file by the loaded account's uid. It uses "init_default" when
	 * loadAccount returns null.
	 */
	private static String getInitPrefsName() {
		UserInfo info = AccountUtils.loadAccount();
		if (info == null) {
			return "init_default";
		} else {
			return "init_" + info.uid;
		}
	}
}
