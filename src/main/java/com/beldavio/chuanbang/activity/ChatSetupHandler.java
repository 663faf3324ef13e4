/*
 * Handler that ChatSetupClickListener creates and messages on each tap, so this setup runs on that
 * thread's Looper. It clears the application's main handler and reloads the activity's messages.
 * It then calls XmppService.sendDisconnect if a service is bound, rejoins the room, and sets the
 * input hint for the current login state.
 */
package com.beldavio.chuanbang.activity;

import android.os.Handler;
import android.os.Message;

import com.beldavio.chuanbang.GlobalApplication;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.muc.XmppService;
import com.beldavio.chuanbang.utils.AccountUtils;

final class ChatSetupHandler extends Handler {
    final ChatSetupClickListener listener;

    ChatSetupHandler(ChatSetupClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);

        GlobalApplication.clearMainHandler();

        listener.activity.loadMessages();
        // sendDisconnect is static, but it is only called once the activity holds a bound service
        // reference.
        if (listener.activity.xmppService != null) {
            XmppService.sendDisconnect();
        }

        listener.activity.joinRoom();

        // The input box may not exist yet, so the hint is set only when it does: logged-in users
        // get chat_input_hint, others chat_input_hint_logout.
        if (listener.activity.inputBox != null) {
            if (AccountUtils.isLoggedIn()) {
                listener.activity.inputBox.setHint(R.string.chat_input_hint);
            } else {
                listener.activity.inputBox.setHint(R.string.chat_input_hint_logout);
            }
        }
    }
}
