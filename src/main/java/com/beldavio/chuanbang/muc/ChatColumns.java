/*
 * Lists, in a fixed order, eight column names of the chats table that ChatDatabaseHelper creates.
 */
package com.beldavio.chuanbang.muc;

import android.provider.BaseColumns;

import java.util.ArrayList;

public final class ChatColumns implements BaseColumns
{
	/**
	 * A new list is built on each call; the _id column and the receive_ columns are not among the
	 * names.
	 */
	public static ArrayList getColumns()
	{
		ArrayList localArrayList = new ArrayList();
		localArrayList.add("msgid");
		localArrayList.add("type");
		localArrayList.add("direction");
		localArrayList.add("delivery_status");
		localArrayList.add("avatar");
		localArrayList.add("send_id");
		localArrayList.add("send_name");
		localArrayList.add("send_date");
		return localArrayList;
	}
}
