/*
 * Shows and hides the web view screen's loading dialog in response to messages. what 0 replaces
 * the activity's dialog with a new loading dialog labelled with the loading string, what 1
 * dismisses it, and other values do nothing.
 */
package com.beldavio.chuanbang.activity;

import android.os.Handler;
import android.os.Message;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.dialog.LoadingDialog;

final class WebViewHandler extends Handler {
    final WebViewActivity activity;

    WebViewHandler(WebViewActivity webViewActivity) {
        super();
        activity = webViewActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Messages are skipped while the current thread's interrupt flag is set. The base handler
        // is still called after the switch either way.
        if (!Thread.currentThread().isInterrupted()) {
            switch (msg.what) {
                case 0: {
                    if (activity.dialog != null) {
                        activity.dialog.dismiss();
                    }
                    activity.dialog = LoadingDialog.create(activity);
                    activity.dialog.setMessage(activity.getResources().getString(R.string.loading));
                }
                    break;

                case 1: {
                    if (activity.dialog != null) {
                        activity.dialog.dismiss();
                    }
                }
                    break;

                default:
                    break;
            }
        }
        super.handleMessage(msg);
    }
}
