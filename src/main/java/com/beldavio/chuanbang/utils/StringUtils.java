package com.beldavio.chuanbang.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Count texts for the like and comment labels, and the e-mail check of the login forms.
 */
public final class StringUtils {

	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	/**
	 * A missing or "0" count gives "0"; any other count text is returned as it is.
	 */
	public static String formatCount(String count) {
		return formatCount(count, "0");
	}

	/**
	 * A missing or "0" count gives zeroText, e.g. the bare "赞" label; any other count text is
	 * returned as it is.
	 */
	public static String formatCount(String count, String zeroText) {
		if (TextUtils.isEmpty(count) || "0".equals(count.trim())) {
			return zeroText;
		}
		return count;
	}

	public static boolean isValidEmail(String email) {
		return email != null && EMAIL.matcher(email).matches();
	}
}
