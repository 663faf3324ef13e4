/*
 * Background thread that calls the activity's recorder.startRecord off the calling thread. Any
 * exception is printed and swallowed, and the thread then simply ends.
 */
package com.beldavio.chuanbang.activity;

final class ChatInitThread extends Thread {
    final ChatActionActivity activity;

    ChatInitThread(ChatActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            activity.recorder.startRecord();
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
