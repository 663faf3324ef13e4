/*
 * Closes the web view screen on tap by finishing its WebViewActivity.
 */
package com.beldavio.chuanbang.activity;

import android.view.View;

final class CloseClickListener2 implements View.OnClickListener {

    final WebViewActivity activity;

    CloseClickListener2(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
