/*
 * Hands the page currently loaded in the activity's web view to IntentNavigator.openUrlInBrowser.
 * The URL is read at tap time, so navigation inside the view is followed.
 */
package com.beldavio.chuanbang.activity;

import android.view.View;

import com.beldavio.chuanbang.utils.IntentNavigator;

final class ShareClickListener implements View.OnClickListener {
    final WebViewActivity activity;

    ShareClickListener(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public final void onClick(View v) {
        IntentNavigator.openUrlInBrowser(activity, activity.webView.getUrl());
    }
}
