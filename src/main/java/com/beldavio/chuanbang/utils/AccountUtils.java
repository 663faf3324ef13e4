/*
 * Stores the signed-in user's UserInfo as one JSON string in a private preference file named
 * "account" and reads it back. saveAccount writes it, clearAccount wipes the file, and loadAccount
 * parses it again on every call while keeping the last good parse in a static field. isLoggedIn
 * and the three getters all go through loadAccount, so each call reads preferences again.
 * mergeAccount combines fresh data with the stored account but does not write anything; its result
 * must be passed to saveAccount to persist.
 */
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

public class AccountUtils {

	private static String logTag = AccountUtils.class.getSimpleName();
	
	private static String prefName = "account";
	private static String prefKey = "base64_account";
	/**
	 * Last account that parsed successfully. A failed parse leaves it unchanged, while an empty
	 * stored value or clearAccount sets it to null.
	 */
	private static UserInfo cachedAccount; 

	public static void saveAccount(UserInfo acc) {
		Log.v(logTag, "saveAccount");
		// A null account is treated as a logout, which clears the whole preference file and the
		// cache.
		if(acc == null) {
			clearAccount();
		}
		else {
			try {
				SharedPreferences pref = getPreference();
				SharedPreferences.Editor editor = pref.edit();
				// commit writes synchronously on the calling thread. Any exception, including one
				// from toJson, is printed and swallowed, so the previously stored value stays and
				// the caller gets no signal.
				editor.putString(prefKey, acc.toJson());
				editor.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns newAccount as is when nothing is stored or newAccount is null. When UserInfo.equals
	 * matches the two, every non-empty string field of newAccount overwrites the stored one and
	 * empty ones keep the stored value. For example, a new nickname "" with a stored "abc" leaves
	 * "abc". The object edited here is the one loadAccount just put in cachedAccount, so the cache
	 * changes too until the next reload.
	 */
	public static UserInfo mergeAccount(UserInfo newAccount) {
		UserInfo oldAccount = loadAccount();
		if(oldAccount == null || newAccount == null) {
			return newAccount;
		}
		
		if(oldAccount != null && (oldAccount == null || oldAccount.equals(newAccount))) {
			if(!TextUtils.isEmpty(newAccount.uid)) {
				oldAccount.uid = newAccount.uid;
			}
			if(!TextUtils.isEmpty(newAccount.nickname)) {
				oldAccount.nickname = newAccount.nickname;
			}
			if(!TextUtils.isEmpty(newAccount.avatarUrl)) {
				oldAccount.avatarUrl = newAccount.avatarUrl;
			}
			if(!TextUtils.isEmpty(newAccount.avatarPath)) {
				oldAccount.avatarPath = newAccount.avatarPath;
			}
			if(!TextUtils.isEmpty(newAccount.birthday)) {
				oldAccount.birthday = newAccount.birthday;
			}
			if(!TextUtils.isEmpty(newAccount.signature)) {
				oldAccount.signature = newAccount.signature;
			}
			if(!TextUtils.isEmpty(newAccount.email)) {
				oldAccount.email = newAccount.email;
			}
			if(!TextUtils.isEmpty(newAccount.token)) {
				oldAccount.token = newAccount.token;
			}
			if(!TextUtils.isEmpty(newAccount.city)) {
				oldAccount.city = newAccount.city;
			}
			if(!TextUtils.isEmpty(newAccount.status)) {
				oldAccount.status = newAccount.status;
			}
			if(!TextUtils.isEmpty(newAccount.userType)) {
				oldAccount.userType = newAccount.userType;
			}
			if(!TextUtils.isEmpty(newAccount.registerTime)) {
				oldAccount.registerTime = newAccount.registerTime;
			}
			if(!TextUtils.isEmpty(newAccount.height)) {
				oldAccount.height = newAccount.height;
			}
			if(!TextUtils.isEmpty(newAccount.weight)) {
				oldAccount.weight = newAccount.weight;
			}
			if(!TextUtils.isEmpty(newAccount.haunch)) {
				oldAccount.haunch = newAccount.haunch;
			}
			if(!TextUtils.isEmpty(newAccount.occasion)) {
				oldAccount.occasion = newAccount.occasion;
			}
			if(!TextUtils.isEmpty(newAccount.makeovers)) {
				oldAccount.makeovers = newAccount.makeovers;
			}
			if(!TextUtils.isEmpty(newAccount.xiushi)) {
				oldAccount.xiushi = newAccount.xiushi;
			}
			if(!TextUtils.isEmpty(newAccount.showSomething)) {
				oldAccount.showSomething = newAccount.showSomething;
			}
			if(!TextUtils.isEmpty(newAccount.likeClothing)) {
				oldAccount.likeClothing = newAccount.likeClothing;
			}
			if(!TextUtils.isEmpty(newAccount.waistline)) {
				oldAccount.waistline = newAccount.waistline;
			}
			if(!TextUtils.isEmpty(newAccount.chest)) {
				oldAccount.chest = newAccount.chest;
			}
			if(!TextUtils.isEmpty(newAccount.size)) {
				oldAccount.size = newAccount.size;
			}
			if(!TextUtils.isEmpty(newAccount.likeStyle)) {
				oldAccount.likeStyle = newAccount.likeStyle;
			}
			if(!TextUtils.isEmpty(newAccount.colourOfSkin)) {
				oldAccount.colourOfSkin = newAccount.colourOfSkin;
			}
			if(!TextUtils.isEmpty(newAccount.updateTime)) {
				oldAccount.updateTime = newAccount.updateTime;
			}
			if(!TextUtils.isEmpty(newAccount.jid)) {
				oldAccount.jid = newAccount.jid;
			}
			if(!TextUtils.isEmpty(newAccount.server)) {
				oldAccount.server = newAccount.server;
			}
			if(!TextUtils.isEmpty(newAccount.passwd)) {
				oldAccount.passwd = newAccount.passwd;
			}
			if(!TextUtils.isEmpty(newAccount.suits)) {
				oldAccount.suits = newAccount.suits;
			}
			if(!TextUtils.isEmpty(newAccount.reqs)) {
				oldAccount.reqs = newAccount.reqs;
			}
			if(!TextUtils.isEmpty(newAccount.avagAmount)) {
				oldAccount.avagAmount = newAccount.avagAmount;
			}
			if(!TextUtils.isEmpty(newAccount.dpStyle)) {
				oldAccount.dpStyle = newAccount.dpStyle;
			}
			if(!TextUtils.isEmpty(newAccount.likeBrand)) {
				oldAccount.likeBrand = newAccount.likeBrand;
			}
			if(!TextUtils.isEmpty(newAccount.effect)) {
				oldAccount.effect = newAccount.effect;
			}
			if(!TextUtils.isEmpty(newAccount.over)) {
				oldAccount.over = newAccount.over;
			}
			if(!TextUtils.isEmpty(newAccount.effectInterval)) {
				oldAccount.effectInterval = newAccount.effectInterval;
			}
			// isPro and ifReq are always overwritten, even when the text fields above keep their old values.
			oldAccount.isPro = newAccount.isPro;
			oldAccount.ifReq = newAccount.ifReq;
			return oldAccount;
		}
		// Accounts that UserInfo.equals treats as different are not merged; the new one is
		// returned whole.
		return newAccount;
	}

	/**
	 * Falls back to AppConfig.deviceId when logged out. Both isLoggedIn and this line call
	 * loadAccount, so the stored JSON is parsed twice.
	 */
	public static String getAccountId() {
		if(isLoggedIn()) {
			return loadAccount().uid;
		}
		return AppConfig.deviceId;
	}
	
	public static String getAccountName() {
		if(isLoggedIn()) {
			return loadAccount().nickname;
		}
		return "";
	}
	
	public static String getAccountExtra() {
		if(isLoggedIn()) {
			return loadAccount().avatarUrl;
		}
		return null;
	}

	/**
	 * Re-reads and re-parses the stored JSON on each call. A missing or empty value returns null,
	 * but a value that fails to parse returns whatever account was cached earlier, which may also
	 * be null.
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
				// The second argument is passed as null here; its meaning lies inside
				// UserInfo.fromJson.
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
		// Depends on GlobalApplication.instance having been set before any method of this class
		// runs.
		return GlobalApplication.instance.getSharedPreferences(prefName, Context.MODE_PRIVATE);
	}

	/**
	 * A stored account without a token counts as not logged in.
	 */
	public static boolean isLoggedIn() {
		UserInfo account = loadAccount();
		return account != null && !TextUtils.isEmpty(account.token);
	}

	public static void clearAccount() {
		Log.v(logTag, "clearAccount");
		SharedPreferences.Editor editor = getPreference().edit();
		// clear removes every key in the "account" file, not only prefKey.
		editor.clear();
		editor.commit();
		cachedAccount = null;
	}
}
