/*
 * Holds one app entry with priority and sort fields and orders entries for sorting: lower priority
 * first, then higher sortOrder first. Equality goes by id alone.
 */
package com.beldavio.chuanbang.models;

import java.io.Serializable;

public final class AppInfo implements Serializable,Comparable  {
	
	public long lastUpdate; 
	public String app = null,id;
	private String enabled;
	public String feature; 
	public String toggle;
	public int state = 1;
	public int priority = 6;
	public int sortOrder;
	public String tag;
	public String packageName, roomJid;
	
	/**
	 * Example: priorities 3 and 6 give -1. Equal priorities with sortOrder 9 against 2 also give
	 * -1, so the larger sortOrder sorts first. Equal on both returns 0, since the priority
	 * difference is then zero.
	 */
	@Override
	public final int compareTo(Object o) {
		int result = 0;
		final AppInfo right = (AppInfo)o;
		if(this.priority>right.priority){
			result = 1;
		}else if(this.priority<right.priority){
			result = -1;
		}else{
			if(this.sortOrder>right.sortOrder){
				result = -1;
			}else if(this.sortOrder<right.sortOrder){
				result = 1;
			}else{
				result = this.priority-right.priority;
			}
		}
		return result;
	}
	
	/**
	 * A null argument gives false. A non-AppInfo argument fails the cast, and a null id on this
	 * entry throws on the call.
	 */
	@Override
	public final boolean equals(Object o) {
		boolean b = false;
		if(o==null){
			b = false;
		}else{
			AppInfo obj = (AppInfo)o;
			b= id.equals(obj.id);
		}
		return b;
	}
	
	@Override
	public final String toString() {
		StringBuilder b = new StringBuilder();
		b.append("ID(");b.append(id);b.append("),APP(");b.append(app);b.append("),");
		b.append("lastupdate=");b.append(lastUpdate);b.append(",");
		b.append("enabled=");b.append(enabled);b.append(",");
		b.append("features=");b.append(feature);b.append(",");
		b.append("toggle=");b.append(toggle);
		return b.toString();
	}
	
}
