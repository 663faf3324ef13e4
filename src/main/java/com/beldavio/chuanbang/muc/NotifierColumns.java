package com.beldavio.chuanbang.muc;

import android.provider.BaseColumns;

import java.util.ArrayList;

/**
 * Column names for the notifiers table. Several differ from their constant: MESSAGE_TYPE is
 * "type", TYPE is "feature", COUNT is "pos", CREATE_DATE is "status".
 */
public final class NotifierColumns implements BaseColumns {

    /**
     * The notify ID
     * <P>
     * Type: TEXT
     * </P>
     */
    public static final String NOTIFY_ID = "notifyId";

    /**
     * The owners ID
     * <P>
     * Type: TEXT
     * </P>
     */
    public static final String OWNER_ID = "owner_id";

    /**
     * The message type
     * <P>
     * Type: INTEGER
     * </P>
     */
    public static final String MESSAGE_TYPE = "type";

    /**
     * The package name
     */
    public static final String PKG_NAME = "pkgName";
    /**
     * The application ID
     */
    public static final String APPID = "appid";
    /**
     * The group ID
     */
    public static final String GROUPID = "gid";
    /**
     * The friend ID
     */
    public static final String FRIENDID = "fid";
    /**
     * The item ID
     */
    public static final String ITEMID = "itemid";

    /**
     * The notifier type
     */
    public static final String TYPE = "feature";
    /**
     * The title
     */
    public static final String NAME = "title";
    /**
     * The detail message
     */
    public static final String DETAIL = "content";
    /**
     * The url
     */
    public static final String URL = "url";

    public static final String FROM_SOURCE = "sound";
    /**
     * The read flag
     */
    public static final String READ = "uread";
    /**
     * The notice flag
     */
    public static final String NOTIFY = "notice";
    /**
     * The position
     */
    public static final String COUNT = "pos";
    /**
     * The status
     */
    public static final String CREATE_DATE = "status";

    /**
     * A fresh list on each call, holding only NOTIFY_ID.
     */
    public static ArrayList getProjection() {
        ArrayList<String> projection = new ArrayList<String>();
        projection.add(NOTIFY_ID);
        return projection;
    }

}
