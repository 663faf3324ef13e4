/*
 * Click handler that moves the activity's web view forward one page. It acts only when the view
 * exists and has forward history; otherwise the tap does nothing.
 */
package com.beldavio.chuanbang.activity;

import android.view.View;

final class WebViewForwardClickListener implements View.OnClickListener {
    final WebViewActivity activity;

    WebViewForwardClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.webView != null && activity.webView.canGoForward()) {
            activity.webView.goForward();
        }
    }
}
