/*
 * Click handler that moves the activity's web view back one page. It acts only when the view
 * exists and has back history; otherwise the tap does nothing.
 */
package com.beldavio.chuanbang.activity;

import android.view.View;

final class WebViewBackClickListener implements View.OnClickListener {
    final WebViewActivity activity;

    WebViewBackClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.webView != null && activity.webView.canGoBack()) {
            activity.webView.goBack();
        }
    }
}
