/*
 * Send-button click handler. It always logs the Chat_View_Click_Send event, whatever happens next.
 */
package com.beldavio.chuanbang.activity;

import android.view.View;

import com.beldavio.chuanbang.utils.AnalyticsUtils;

final class ChatSendClickListener implements View.OnClickListener {
    final ChatActionActivity activity;

    ChatSendClickListener(ChatActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AnalyticsUtils.trackEvent(activity.context, ChatActionActivity.class.getSimpleName(), "Chat_View_Click_Send");
        // The text is sent through the static sendText only when the static canSend check on the
        // same activity passes; otherwise the tap ends after logging.
        if (ChatActionActivity.canSend(activity)) {
            ChatActionActivity.sendText(activity);
        }
    }
}
