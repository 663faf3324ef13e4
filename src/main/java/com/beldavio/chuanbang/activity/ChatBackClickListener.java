/*
 * Back-button click handler for the chat screen. It logs an analytics event, then releases the
 * activity's resources before finishing the activity.
 */
package com.beldavio.chuanbang.activity;

import android.view.View;

import com.beldavio.chuanbang.utils.AnalyticsUtils;

final class ChatBackClickListener implements View.OnClickListener {
    final ChatActionActivity activity;

    ChatBackClickListener(ChatActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AnalyticsUtils.trackEvent(activity.context, ChatActionActivity.class.getSimpleName(), "Chat_View_Click_back");
        // This is the same release-then-finish order that ChatKeyListener uses for the hardware
        // back key.
        activity.releaseResources();
        activity.finish();
    }

}
