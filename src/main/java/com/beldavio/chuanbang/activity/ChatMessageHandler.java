/*
 * Turns chat connection and room events into changes on ChatActionActivity. Each event arrives as
 * a message whose what field is a MucEvent ordinal, and it updates the status strip through
 * setXmppStatus, the connected flag, toasts or a scheduled scroll. A closed connection clears
 * connected, and a joined room or room info sets it. A successful reconnection joins the room
 * again before the strip is hidden.
 */
package com.beldavio.chuanbang.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.models.AppInfo;
import com.beldavio.chuanbang.models.RankedItem;
import com.beldavio.chuanbang.muc.MucEvent;
import com.beldavio.chuanbang.muc.RoomRequest;
import com.beldavio.chuanbang.utils.AppUtils2;

final class ChatMessageHandler extends Handler {
    final ChatActionActivity activity;

    ChatMessageHandler(ChatActionActivity talkRoomActivity) {
        super();
        activity = talkRoomActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        AppUtils2.logDebug(ChatActionActivity.TAG, String.format("Chat onGroupMessage Message %s", msg));
        // Values outside the enum's range are dropped without throwing on the array index. For
        // example, what = -1, or what equal to the number of constants, does nothing.
        if (msg.what >= 0 && msg.what < MucEvent.values().length) {
            MucEvent event = MucEvent.values()[msg.what];
            switch (event) {
                case connectionClosed:
                    activity.connected = false;
                    activity.setXmppStatus(true, View.VISIBLE, R.drawable.ico_message_error, "");
                    break;
                case connectionClosedOnError:
                    activity.connected = false;
                    activity.setXmppStatus(true, View.VISIBLE, R.drawable.ico_message_error, "");
                    break;
                case reconnectingIn:
                    // The message's obj is turned into text by string concatenation, so any object
                    // type is accepted as the strip's text here.
                    activity.setXmppStatus(false, View.VISIBLE, R.drawable.ico_message_error, msg.obj + "");
                    break;
                case reconnectionFailed:
                    activity.setXmppStatus(false, View.VISIBLE, R.drawable.ico_message_error, "");
                    break;
                case reconnectionSuccessful:
                    // The room is joined again before the strip is hidden. connected is left
                    // unchanged here and is set again only when roomjoined or roominfo arrives.
                    activity.joinRoom();
                    activity.setXmppStatus(false, View.GONE, 0, "");
                    break;
                case connenct:
                    activity.setXmppStatus(false, View.GONE, 0, "");
                    break;
                case wanyou:
                    activity.setXmppStatus(false, View.GONE, 0, "");
                    break;
                case roomjoined:
                    activity.connected = true;
                    activity.setXmppStatus(false, View.GONE, 0, "");
                    if (msg.obj instanceof RoomRequest) {
                        RoomRequest request = (RoomRequest) msg.obj;

                        if (request.entity instanceof AppInfo) {

                        } else if (request.entity instanceof RankedItem) {

                        }
                    }
                    activity.scheduleScroll();
                    break;
                case roomfailed:
                    if (msg.obj instanceof Exception) {
                        Exception ex = (Exception) msg.obj;
                        // A toast appears only when obj is an Exception, with chat_online_failed
                        // given to getErrorMessage as the fallback resource. The status strip
                        // below is shown in either case.
                        activity.showToast(AppUtils2.getErrorMessage(activity.context, ex, R.string.chat_online_failed));
                    }
                    activity.setXmppStatus(true, View.VISIBLE, R.drawable.ico_message_error, activity.getString(R.string.floating_chat_reconnect));
                    activity.scheduleScroll();
                    break;
                case roominfo:
                    activity.connected = true;
                    activity.setXmppStatus(false, View.GONE, 0, "");
                    break;
                default:
                    break;
            }
        }
    }
}
