/*
 * Accumulates URL-encoded key=value pairs joined by '&' into one query string that toString
 * returns.
 */
package com.beldavio.chuanbang.utils;

import android.text.TextUtils;

import java.net.URLEncoder;

public final class UrlParamBuilder {

	public StringBuffer params = new StringBuffer();

	/**
	 * The separator goes in before the emptiness check, so a skipped pair still leaves an '&':
	 * adding a=1, then b with an empty value, then c=3 gives a=1&&c=3. URLEncoder turns spaces
	 * into '+', and encoding errors are ignored.
	 */
	public final void addParam(String key, String value) {
		if (!TextUtils.isEmpty(params)) {
			params.append("&");
		}
		try {
			if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
				params.append(URLEncoder.encode(key, "UTF-8"));
				params.append("=");
				params.append(URLEncoder.encode(value, "UTF-8"));
			}
		} catch (Exception e) {
		}
	}

	@Override
	public final String toString() {
		return params.toString();
	}

}
