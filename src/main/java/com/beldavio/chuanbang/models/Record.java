/*
 * General record with many optional text fields and two notions of sameness: matches compares five
 * identifying fields, while equals compares key only.
 */
package com.beldavio.chuanbang.models;

import android.text.TextUtils;

import java.io.Serializable;

public final class Record implements Serializable {

	public long id;
	public String key;
	public String value;
	public String title;
	public String category;
	public String tag;

	public String subtitle;
	public String description;
	public String code;
	public String label;
	public String note;
	public long timestamp;
	public String uid, jid, nickname, avatarUrl, passwd, server, signature, utype, detail;
	public String content, extra, extra2, time;
	public long date;
	
	/**
	 * Null and empty count as the same, so null matches "", while any non-empty value must be
	 * exactly equal.
	 */
	private static boolean sameOrBothEmpty(String left ,String right){
		return TextUtils.isEmpty(left)?TextUtils.isEmpty(right):left.equals(right);
	}
	
	public final boolean matches(final Object o){
		boolean same = false;;
		if(o instanceof Record){
			Record record = (Record)o;
			if(sameOrBothEmpty(key,record.key)&& sameOrBothEmpty(title,record.title)
					&&sameOrBothEmpty(code,record.code)&& sameOrBothEmpty(category,record.category)
					&& sameOrBothEmpty(tag,record.tag)){
				same = true;
			}
		}
		return same;
	}
	
	@Override
	public final boolean equals(Object o) {
		// Exceptions from a wrong type, a null argument or a null key are caught and printed, and
		// the result is then false.
		boolean same = false;
		try{
			Record obj = (Record)o;
			same = key.equals(obj.key);
		}catch(Exception e){
			e.printStackTrace();
		}
		return same;
	}

}
