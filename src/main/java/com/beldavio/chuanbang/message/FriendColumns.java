/*
 * Defines the column names of the friends table and the MIME types the provider reports for the
 * whole list and for a single row. The names serve as ContentValues keys and in where clauses, and
 * getRequiredColumns lists the keys that insert demands before it writes a row.
 */
package com.beldavio.chuanbang.message;

import android.provider.BaseColumns;

import java.util.ArrayList;

public final class FriendColumns
  implements BaseColumns
{
  public static final String RECEIVE_JID = "receive_jid";
  public static final String RECEIVE_UID = "receive_uid";
  public static final String UID = "uid";
  public static final String JID = "jid";
  public static final String NICKNAME = "nickname";
  public static final String SERVER = "server";
  public static final String PASSWD = "passwd";
  public static final String DATE = "date";
  public static final String DETAIL = "detail";
  public static final String SIGNATURE = "signature";
  public static final String AVATAR_URL = "avatar_url";
  public static final String UTYPE = "utype";
  public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.chuanbang.friend";
  public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.chuanbang.friend";

  /**
   * Builds a new list on each call. Every name in it must be a key of an insert's values, and a
   * key mapped to null still counts as present.
   */
  public static ArrayList getRequiredColumns()
  {
    ArrayList ret = new ArrayList();
    ret.add("receive_jid");
    ret.add("receive_uid");
    ret.add("uid");
    ret.add("jid");
    ret.add("nickname");
    ret.add("avatar_url");
    ret.add("date");
    return ret;
  }
}
