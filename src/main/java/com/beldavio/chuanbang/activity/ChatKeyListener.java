/*
 * View key listener that closes the chat on the back key. On the key-down event it releases the
 * activity's resources, finishes the activity and consumes the event.
 */
package com.beldavio.chuanbang.activity;

import android.view.KeyEvent;
import android.view.View;

final class ChatKeyListener implements View.OnKeyListener {
    final ChatActionActivity activity;

    ChatKeyListener(ChatActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            activity.releaseResources();
            activity.finish();
            return true;
        }
        // Other keys, and the back key's up event, return false, so the view's normal key handling
        // still runs.
        return false;
    }
}
