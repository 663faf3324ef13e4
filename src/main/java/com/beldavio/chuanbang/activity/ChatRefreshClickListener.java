/*
 * Click handler whose only effect is to call the chat activity's scheduleScroll on each tap.
 */
package com.beldavio.chuanbang.activity;

import android.view.View;

final class ChatRefreshClickListener implements View.OnClickListener {
    final ChatActionActivity activity;

    ChatRefreshClickListener(ChatActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.scheduleScroll();
    }
}
