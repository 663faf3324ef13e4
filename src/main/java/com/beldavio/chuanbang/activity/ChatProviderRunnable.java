/*
 * Runnable that trims stored messages for the activity's current chatTarget through
 * ChatProvider.trimOldMessages. It passes the application context rather than the activity itself.
 */
package com.beldavio.chuanbang.activity;

import com.beldavio.chuanbang.muc.ChatProvider;

final class ChatProviderRunnable implements Runnable {
    final ChatActionActivity activity;

    ChatProviderRunnable(ChatActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ChatProvider.trimOldMessages(activity.getApplicationContext()
                .getApplicationContext(), activity.chatTarget);
    }
}
