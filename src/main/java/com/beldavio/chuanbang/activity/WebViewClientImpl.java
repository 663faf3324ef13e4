/*
 * WebViewClient for the web activity that reports page state through the activity's handler. It
 * sends message 0 when a load starts while activity.loading is set, and message 1 when a page
 * finishes or fails. A failed load is replaced in the same view by an inline error page, and URL
 * navigation is routed through WebViewActivity.handleUrlScheme. Each callback also logs its URL
 * under WebViewActivity.TAG.
 */
package com.beldavio.chuanbang.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.network.RequestException;
import com.beldavio.chuanbang.utils.AppUtils2;

final class WebViewClientImpl extends WebViewClient {
    final WebViewActivity activity;

    WebViewClientImpl(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadResource(WebView view, String url) {
        AppUtils2
                .logDebug(WebViewActivity.TAG,
                        String.format("onLoadResource: url:%s", url));
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // Message 1 is sent on both finish and error, so the handler receives the same end signal
        // for either outcome.
        activity.handler.sendEmptyMessage(1);
        AppUtils2
                .logDebug(WebViewActivity.TAG,
                        String.format("onPageFinished: url:%s", url));
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The start signal and the activity's loading() call happen only while the loading flag is
        // true; otherwise a page start is only logged.
        if (activity.loading) {
            activity.handler.sendEmptyMessage(0);
            activity.loading();
        }
        AppUtils2
                .logDebug(WebViewActivity.TAG,
                        String.format("onPageStarted: url:%s", url));
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description,
            String failingUrl) {
        activity.handler.sendEmptyMessage(1);
        AppUtils2
                .logDebug(
                        WebViewActivity.TAG,
                        String.format(
                                "onReceivedError: errorCode:%d desc:%s url:%s",
                                errorCode, description, failingUrl));
        // The error text comes from a new RequestException with R.string.CommonError, not from
        // errorCode or description. It is also kept in activity.currentPage.
        activity.currentPage = AppUtils2.getErrorMessage(
                activity.getApplicationContext(), new RequestException(),
                R.string.CommonError);
        // Loading the text as inline HTML with a null base URL replaces the failed page inside the
        // same WebView.
        view.loadDataWithBaseURL(null, "<Center>" + activity.currentPage
                + "</Center>", "text/html", "utf-8", null);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        AppUtils2.logDebug(WebViewActivity.TAG,
                String.format("shouldOverrideUrlLoading: url:%s ", url));
        // The boolean from handleUrlScheme is returned as is: true stops the WebView from loading
        // the URL itself, and false lets it load normally.
        return WebViewActivity.handleUrlScheme(activity, url);
    }
}
