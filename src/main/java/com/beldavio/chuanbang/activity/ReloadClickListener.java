/*
 * Reloads the current page of the activity's web view on tap. Nothing happens while the webView
 * field is still null.
 */
package com.beldavio.chuanbang.activity;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {

    final WebViewActivity activity;

    ReloadClickListener(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.webView != null) {
            activity.webView.reload();
        }
    }
}
