/*
 * Computes the MD5 of a string as 32 lowercase hex characters. md5String wraps the string's bytes
 * in a stream, md5Stream feeds that stream through MessageDigest in 1 KB chunks, and toHex renders
 * the 16-byte digest. Any failure along the way yields null.
 */
package com.beldavio.chuanbang.utils;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public final class Md5Helper {

	private static Md5Helper instance = null;
	private char[] hexChars = new char[] { '0', '1', '2', '3', '4', '5', '6',
			'7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	private Md5Helper() {
	}

	/**
	 * Each call builds and stores a new instance; the object holds nothing but the constant hex
	 * table.
	 */
	public static Md5Helper getInstance() {
		Md5Helper md5Helper = null;
		try {
			instance = new Md5Helper();
			md5Helper = instance;
		} catch (Exception e) {
		}

		return md5Helper;
	}

	private String md5Stream(InputStream in) {
		byte buffer[] = new byte[1024];
		MessageDigest digest;
		BufferedInputStream bis = null;
		try {
			digest = MessageDigest.getInstance("MD5");
			bis = new BufferedInputStream(in);
			int len = 0;
			// Ends when read returns -1 at end of stream.
			while ((len = bis.read(buffer)) > 0) {
				digest.update(buffer, 0, len);
			}
			bis.close();
			return toHex(digest.digest());
		} catch (Exception e) {
			if (bis != null) {
				try {
					bis.close();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			e.printStackTrace();
		}

		return null;
	}

	private String toHex(byte[] buffer) {
		StringBuilder sb = new StringBuilder(buffer.length * 2);
		for (int i = 0; i < buffer.length; i++) {
			// Masking before the shift keeps a negative byte from sign-extending: byte 0xA7 gives
			// 'a' and then '7'.
			sb.append(hexChars[(buffer[i] & 0xf0) >>> 4]); // 取字节中高 4 位的数字转换
			sb.append(hexChars[buffer[i] & 0x0f]); // 取字节中低 4 位的数字转换
		}
		return sb.toString();
	}

	public final String md5String(String hashStr) {
		String result = null;
		try {
			// getBytes() uses the platform default charset, so non-ASCII text hashes by that
			// charset's bytes. A null string throws inside the try, so the method returns null.
			ByteArrayInputStream in = new ByteArrayInputStream(hashStr.getBytes());
			result = md5Stream(in);
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
