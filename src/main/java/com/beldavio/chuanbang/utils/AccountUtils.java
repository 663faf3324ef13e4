package com.beldavio.chuanbang.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.beldavio.chuanbang.AppConfig;
import com.beldavio.chuanbang.GlobalApplication;
import com.beldavio.chuanbang.models.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores the signed-in UserInfo as JSON under one key in the "account" preferences file, and keeps
 * the last parsed copy in cachedAccount.
 */
public class AccountUtils {

	private static String logTag = AccountUtils.class.getSimpleName();
	
	private static String prefName = "account";
	private static String prefKey = "base64_account";
	private static UserInfo cachedAccount; 

	/**
	 * A null account clears the whole preferences file instead of storing anything. Write errors
	 * are printed and then dropped.
	 */
	public static void saveAccount(UserInfo acc) {
		Log.v(logTag, "saveAccount");
		if(acc == null) {
			clearAccount();
		}
		else {
			try {
				SharedPreferences pref = getPreference();
				SharedPreferences.Editor editor = pref.edit();
				editor.putString(prefKey, acc.toJson());
				// commit() writes synchronously, so a loadAccount right after this call sees the
				// new JSON.
				editor.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Each text field is taken from newAccount only when it is non-empty, so a partial update
	 * keeps the older values. newAccount is returned unchanged when either side is null or the two
	 * accounts are not equal. The merged result is not saved here.
	 */
	public static UserInfo mergeAccount(UserInfo newAccount) {
		UserInfo oldAccount = loadAccount();
		if(oldAccount == null || newAccount == null) {
			return newAccount;
		}
		
		if(oldAccount != null && (oldAccount == null || oldAccount.equals(newAccount))) {
			if(!TextUtils.isEmpty(newAccount.accountId)) {
				oldAccount.accountId = newAccount.accountId;
			}
			if(!TextUtils.isEmpty(newAccount.nickname)) {
				oldAccount.nickname = newAccount.nickname;
			}
			if(!TextUtils.isEmpty(newAccount.accountName)) {
				oldAccount.accountName = newAccount.accountName;
			}
			if(!TextUtils.isEmpty(newAccount.accountExtra)) {
				oldAccount.accountExtra = newAccount.accountExtra;
			}
			if(!TextUtils.isEmpty(newAccount.avatar)) {
				oldAccount.avatar = newAccount.avatar;
			}
			if(!TextUtils.isEmpty(newAccount.gender)) {
				oldAccount.gender = newAccount.gender;
			}
			if(!TextUtils.isEmpty(newAccount.birthday)) {
				oldAccount.birthday = newAccount.birthday;
			}
			if(!TextUtils.isEmpty(newAccount.signature)) {
				oldAccount.signature = newAccount.signature;
			}
			if(!TextUtils.isEmpty(newAccount.phone)) {
				oldAccount.phone = newAccount.phone;
			}
			if(!TextUtils.isEmpty(newAccount.email)) {
				oldAccount.email = newAccount.email;
			}
			if(!TextUtils.isEmpty(newAccount.loginToken)) {
				oldAccount.loginToken = newAccount.loginToken;
			}
			if(!TextUtils.isEmpty(newAccount.province)) {
				oldAccount.province = newAccount.province;
			}
			if(!TextUtils.isEmpty(newAccount.city)) {
				oldAccount.city = newAccount.city;
			}
			if(!TextUtils.isEmpty(newAccount.school)) {
				oldAccount.school = newAccount.school;
			}
			if(!TextUtils.isEmpty(newAccount.company)) {
				oldAccount.company = newAccount.company;
			}
			if(!TextUtils.isEmpty(newAccount.job)) {
				oldAccount.job = newAccount.job;
			}
			if(!TextUtils.isEmpty(newAccount.hobby)) {
				oldAccount.hobby = newAccount.hobby;
			}
			if(!TextUtils.isEmpty(newAccount.weiboId)) {
				oldAccount.weiboId = newAccount.weiboId;
			}
			if(!TextUtils.isEmpty(newAccount.qqId)) {
				oldAccount.qqId = newAccount.qqId;
			}
			if(!TextUtils.isEmpty(newAccount.wechatId)) {
				oldAccount.wechatId = newAccount.wechatId;
			}
			if(!TextUtils.isEmpty(newAccount.address)) {
				oldAccount.address = newAccount.address;
			}
			if(!TextUtils.isEmpty(newAccount.level)) {
				oldAccount.level = newAccount.level;
			}
			if(!TextUtils.isEmpty(newAccount.score)) {
				oldAccount.score = newAccount.score;
			}
			if(!TextUtils.isEmpty(newAccount.title)) {
				oldAccount.title = newAccount.title;
			}
			if(!TextUtils.isEmpty(newAccount.background)) {
				oldAccount.background = newAccount.background;
			}
			if(!TextUtils.isEmpty(newAccount.tags)) {
				oldAccount.tags = newAccount.tags;
			}
			if(!TextUtils.isEmpty(newAccount.inviteCode)) {
				oldAccount.inviteCode = newAccount.inviteCode;
			}
			if(!TextUtils.isEmpty(newAccount.deviceToken)) {
				oldAccount.deviceToken = newAccount.deviceToken;
			}
			if(!TextUtils.isEmpty(newAccount.lastLoginTime)) {
				oldAccount.lastLoginTime = newAccount.lastLoginTime;
			}
			// vip is always overwritten, even when the text fields above keep their old values.
			oldAccount.vip = newAccount.vip;
			return oldAccount;
		}
		return newAccount;
	}

	/**
	 * Guests get AppConfig.deviceId, so callers always receive some id.
	 */
	public static String getAccountId() {
		if(isLoggedIn()) {
			return loadAccount().accountId;
		}
		return AppConfig.deviceId;
	}
	
	public static String getAccountName() {
		if(isLoggedIn()) {
			return loadAccount().accountName;
		}
		return "";
	}
	
	public static String getAccountExtra() {
		if(isLoggedIn()) {
			return loadAccount().accountExtra;
		}
		return null;
	}

	/**
	 * Parses the stored JSON again on every call. A missing or empty entry yields null and resets
	 * cachedAccount.
	 */
	public static UserInfo loadAccount() {
		SharedPreferences pref = getPreference();
		String jsonActDescription = pref.getString(prefKey, "");
		if (TextUtils.isEmpty(jsonActDescription)) {
			cachedAccount = null;
		}
		else {
			UserInfo account = null;
			try {
				JSONObject json = new JSONObject(jsonActDescription);
				account = UserInfo.fromJson(json, null);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (account != null) {
				cachedAccount = account;
			}
		}
		if(cachedAccount != null){
			return cachedAccount;
		}
		return null;
	}
	private static SharedPreferences getPreference() {
		return GlobalApplication.instance.getSharedPreferences(prefName, Context.MODE_PRIVATE);
	}

	/**
	 * A stored account without a loginToken counts as not logged in.
	 */
	public static boolean isLoggedIn() {
		UserInfo account = loadAccount();
		return account != null && !TextUtils.isEmpty(account.loginToken);
	}

	public static void clearAccount() {
		Log.v(logTag, "clearAccount");
		SharedPreferences.Editor editor = getPreference().edit();
		// clear() removes every key in the "account" file, not just the account entry.
		editor.clear();
		editor.commit();
		cachedAccount = null;
	}
}
