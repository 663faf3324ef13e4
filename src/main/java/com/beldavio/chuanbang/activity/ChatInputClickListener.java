/*
 * Click handler with the same effect as ChatAttachClickListener: every tap calls the activity's
 * joinRoom.
 */
package com.beldavio.chuanbang.activity;

import android.view.View;

final class ChatInputClickListener  implements View.OnClickListener {
    final ChatActionActivity activity;

    ChatInputClickListener(ChatActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.joinRoom();
    }
}
