/*
 * Stand-in for the Tencent XG push SDK 2.x (com.tencent.android.tpush, not served by any registry):
 * a notification that was shown. Only the members the app calls.
 */
package com.tencent.android.tpush;

public class XGPushShowedResult {

    private final long msgId;
    private final String title;
    private final String content;
    private final int notificationActionType;
    private final String activity;

    public XGPushShowedResult(long msgId, String title, String content, int notificationActionType, String activity) {
        this.msgId = msgId;
        this.title = title;
        this.content = content;
        this.notificationActionType = notificationActionType;
        this.activity = activity;
    }

    public long getMsgId() {
        return msgId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getNotificationActionType() {
        return notificationActionType;
    }

    public String getActivity() {
        return activity;
    }

    @Override
    public String toString() {
        return "XGPushShowedResult [msgId=" + msgId + ", title=" + title + ", content=" + content + "]";
    }
}
