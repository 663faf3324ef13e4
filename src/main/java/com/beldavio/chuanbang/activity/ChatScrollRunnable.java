/*
 * Runnable that selects the last row of the message list's adapter.
 */
package com.beldavio.chuanbang.activity;

final class ChatScrollRunnable implements Runnable {
    final ChatActionActivity activity;

    ChatScrollRunnable(ChatActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // With an empty adapter, the computed position here is -1.
        activity.messageList.setSelection(activity.messageList.getAdapter().getCount() - 1);
    }

}
