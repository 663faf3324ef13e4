/*
 * Click handler that logs the Chat_View_Click_Rich analytics event. It then calls the activity's
 * static toggleRichPanel helper, passing the activity in.
 */
package com.beldavio.chuanbang.activity;

import android.view.View;

import com.beldavio.chuanbang.utils.AnalyticsUtils;

final class ChatRichClickListener implements View.OnClickListener {
    final ChatActionActivity activity;

    ChatRichClickListener(ChatActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AnalyticsUtils.trackEvent(activity.context, ChatActionActivity.class.getSimpleName(), "Chat_View_Click_Rich");
        ChatActionActivity.toggleRichPanel(activity);
    }
}
