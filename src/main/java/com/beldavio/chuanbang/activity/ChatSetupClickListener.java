package com.beldavio.chuanbang.activity;

import android.view.View;

final class ChatSetupClickListener implements View.OnClickListener {
    final ChatActionActivity activity;

    ChatSetupClickListener(ChatActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.getApplicationContext();
        // Each tap creates a ChatSetupHandler bound to the calling thread's Looper and sends it the
        // message that runs the setup.
        new ChatSetupHandler(this).sendEmptyMessage(0);
    }
}
