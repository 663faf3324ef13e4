/*
 * Click handler that finishes the web activity on each tap, without stepping back through the web
 * view's history.
 */
package com.beldavio.chuanbang.activity;

import android.view.View;

final class WebViewCloseClickListener implements View.OnClickListener {
    final WebViewActivity activity;

    WebViewCloseClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
