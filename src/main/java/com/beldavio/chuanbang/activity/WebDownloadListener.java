/*
 * Download listener for the web view. It ignores the user agent, content disposition, MIME type
 * and length, and passes only the URL and the activity to IntentNavigator.openUrlInBrowser.
 */
package com.beldavio.chuanbang.activity;

import android.webkit.DownloadListener;

import com.beldavio.chuanbang.utils.IntentNavigator;

final class WebDownloadListener implements DownloadListener {
    final WebViewActivity activity;

    WebDownloadListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDownloadStart(String url,
            String userAgent, String contentDisposition,
            String mimetype, long contentLength) {
        IntentNavigator.openUrlInBrowser(activity, url);
    }
}
