/*
 * Handler that turns messages from elsewhere into UI actions on the chat activity. It reads an
 * "action" string from each message's data bundle and either stops the voice recording with a
 * limit toast, or shows a toast text sent along in the bundle.
 */
package com.beldavio.chuanbang.activity;

import android.os.Handler;
import android.os.Message;

import com.beldavio.chuanbang.R;

final class ChatAudioMessageHandler extends Handler {
    final ChatActionActivity activity;

    ChatAudioMessageHandler(ChatActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        String action = message.getData().getString("action");
        // Messages without an action key are ignored. An unrecognised action matches neither
        // branch and does nothing.
        if (action != null) {
            if (action.equals("EXTRA_STOP_RECORD")) {
                activity.checkVoiceRecord();
                // The limit toast formats R.string.audio_max with the fixed value 60 as its only
                // argument.
                activity.showToast(activity.context.getString(R.string.audio_max, Integer.valueOf(60)));
            } else if (action.equals("EXTRA_SHOW_TOAST")) {
                String str = message.getData().getString("str");
                activity.showToast(str);
            }
        }
    }
}
