/*
 * Handler that shows a recording duration in the chat activity's durationView. It reads an int
 * "duration" from each message's bundle and formats it with the R.string.audio_format pattern.
 */
package com.beldavio.chuanbang.activity;

import android.os.Handler;
import android.os.Message;

import com.beldavio.chuanbang.R;

final class ChatDurationHandler extends Handler {
    final ChatActionActivity activity;

    ChatDurationHandler(ChatActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        // getInt returns 0 when the key is absent, so a message without a duration displays a zero
        // value.
        int duration = message.getData().getInt("duration");
        activity.durationView.setText(String.format(activity.context.getString(R.string.audio_format), Integer.valueOf(duration)));
    }
}
