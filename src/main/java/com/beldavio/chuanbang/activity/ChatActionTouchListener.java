/*
 * Handles touches on a chat view by calling ChatActionActivity.hidePanels when the action is
 * ACTION_UP (code 1). It returns false in every case, so the touch is never consumed.
 */
package com.beldavio.chuanbang.activity;

import android.view.MotionEvent;
import android.view.View;

final class ChatActionTouchListener implements View.OnTouchListener {
    final ChatActionActivity activity;

    ChatActionTouchListener(ChatActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        if (motionevent.getAction() != 1) {
            return false;
        } else {
            ChatActionActivity.hidePanels(activity);
            return false;
        }
    }
}
