/*
 * Click handler that calls the owning chat activity's joinRoom on every tap. The activity
 * reference is its only state.
 */
package com.beldavio.chuanbang.activity;

import android.view.View;

final class ChatAttachClickListener implements View.OnClickListener {
    final ChatActionActivity activity;

    ChatAttachClickListener(ChatActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.joinRoom();
    }
}
