package com.beldavio.chuanbang.activity;

import android.view.View;

import com.beldavio.chuanbang.utils.IntentNavigator;

/**
 * Confirm button of the chat screen's login prompt: opens the login screen.
 */
final class ChatLoginListener implements View.OnClickListener {
    final ChatActionActivity activity;

    ChatLoginListener(ChatActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        IntentNavigator.openLogin(activity);
    }
}
