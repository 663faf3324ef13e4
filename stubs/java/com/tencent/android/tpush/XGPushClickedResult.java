/*
 * Stand-in for the Tencent XG push SDK 2.x (com.tencent.android.tpush, not served by any registry):
 * a notification that was opened (action type 0) or cleared (2). Only the members the app calls.
 */
package com.tencent.android.tpush;

public class XGPushClickedResult {

    private final long actionType;
    private final String customContent;

    public XGPushClickedResult(long actionType, String customContent) {
        this.actionType = actionType;
        this.customContent = customContent;
    }

    public long getActionType() {
        return actionType;
    }

    public String getCustomContent() {
        return customContent;
    }

    @Override
    public String toString() {
        return "XGPushClickedResult [actionType=" + actionType + ", customContent=" + customContent + "]";
    }
}
