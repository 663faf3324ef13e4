/*
 * Encodes a string's UTF-8 bytes in standard Base64 with '=' padding. wrapLines then breaks the
 * result into 76-character lines, each ending in CRLF, the last one included. Empty or null input
 * gives an empty string.
 */
package com.beldavio.chuanbang.utils;

import android.text.TextUtils;

public final class Base64 {
	public static String encodeBase64(String s) {
		if (TextUtils.isEmpty(s)) {
			return "";
		}
		byte[] to = {};
		try {
			to = s.getBytes("UTF-8");
		} catch (Exception e1) {
			to = s.getBytes();
		}
		// Pads to a multiple of 3 with zero bytes: 2 input bytes give padNum 1, which yields four
		// characters whose last is then replaced by one '='.
		int padNum = (3 - (to.length % 3)) % 3;
		byte[] from = new byte[to.length + padNum];
		System.arraycopy(to, 0, from, 0, to.length);

		String result = "";
		for (int i = 0; i < from.length; i += 3) {
			int temp = ((from[i] & 0xFF) << 16)
					+ ((from[i + 1] & 0xFF) << 8) + (from[i + 2] & 0xFF);
			result += "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
					.charAt(temp >> 18 & 0x3F);
			result += "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
					.charAt(temp >> 12 & 0x3F);
			result += "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
					.charAt(temp >> 6 & 0x3F);
			result += "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
					.charAt(temp & 0x3F);
		}
		result = result.substring(0, result.length() - padNum)
				+ "==".substring(0, padNum);
		return wrapLines(result);

	}

	private static String wrapLines(String s) {
		String wrap = "";
		for (int i = 0; i < s.length(); i += 76) {
			wrap += s.substring(i, Math.min(s.length(), i + 76));
			wrap += "\r\n";
		}
		return wrap;
	}
}
