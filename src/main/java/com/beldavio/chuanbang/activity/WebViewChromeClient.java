/*
 * WebChromeClient for the web activity. It replaces the page's JavaScript alert, confirm and
 * prompt with native AlertDialogs, and drives the activity's progressBar from load progress. Each
 * dialog is wired to the small listener classes in this package: these hold the JsResult and
 * answer it when a button is pressed or the dialog is cancelled, while the key listeners consume
 * every key. The remaining overrides only delegate to WebChromeClient.
 */
package com.beldavio.chuanbang.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.utils.AppUtils2;

final class WebViewChromeClient extends WebChromeClient {
    final WebViewActivity activity;

    WebViewChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
                view.getContext());
        // The OK button has no listener, because the result is already confirmed below.
        builder.setTitle("对话框").setMessage(message).setPositiveButton("确定", null);
        builder.setOnKeyListener(new JsAlertKeyListener(this));
        // The alert is not cancelable, and its key listener swallows keys, so it closes only
        // through its button.
        builder.setCancelable(false);
        builder.create().show();
        // The alert is answered right after show(), so the page's alert() returns without waiting
        // for the user to close the dialog.
        result.confirm();
        // Returning true tells the WebView that the dialog is handled here, so it shows none of
        // its own.
        return true;
    }

    @Override
    public final boolean onJsBeforeUnload(WebView view, String url, String message,
            JsResult result) {
        return super.onJsBeforeUnload(view, url, message, result);
    }

    @Override
    public final boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
                view.getContext());
        // Cancel sits in the neutral slot rather than the negative one. Both buttons settle the
        // same JsResult that the page is waiting on.
        builder.setTitle("对话框").setMessage(message)
                .setPositiveButton("确定", new JsConfirmOkListener(this, result))
                .setNeutralButton("取消", new JsConfirmCancelListener(this, result));
        // Unlike the alert, this dialog keeps the default cancelable setting, so the cancel
        // listener answers the page if it closes without a button.
        builder.setOnCancelListener(new JsConfirmDismissListener(this, result));
        builder.setOnKeyListener(new JsConfirmKeyListener(this));
        builder.create().show();
        // Returning true makes the page's confirm() wait until one of the listeners settles the
        // result.
        return true;
    }

    @Override
    public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result)
    {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
                view.getContext());
        builder.setTitle("对话框").setMessage(message);
        // A single-line EditText, prefilled with the page's default value, collects the prompt
        // answer.
        EditText editText = new EditText(view.getContext());
        editText.setSingleLine();
        editText.setText(defaultValue);
        builder.setView(editText)
                .setPositiveButton("确定",
                        new JsPromptConfirmListener(this, result, editText))
                .setNeutralButton("取消", new JsPromptCancelListener(this, result));
        // The prompt reuses the confirm dialog's cancel listener, which accepts the JsPromptResult
        // as a JsResult and cancels it.
        builder.setOnCancelListener(new JsConfirmDismissListener(this, result));
        builder.setOnKeyListener(new JsPromptKeyListener(this));
        builder.create().show();
        return true;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress)
    {
        // Only 100 counts as finished: the title resets to app_name and the bar hides. Any lower
        // value shows the bar, so loads at 40 and then 100 display the bar at 40 and then hide it.
        if (newProgress == 100) {
            activity.setTitle(R.string.app_name);
            activity.progressBar.setVisibility(View.GONE);
        } else {
            activity.progressBar.setVisibility(View.VISIBLE);
        }
        // The bar's value is updated in both branches, even when the bar has just been hidden.
        activity.progressBar.setProgress(newProgress);
        AppUtils2
                .logDebug(WebViewActivity.TAG,
                        String.format("onProgressChanged %s", newProgress));
    }

    @Override
    public final void onReceivedIcon(WebView view, Bitmap icon) {
        super.onReceivedIcon(view, icon);
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

    @Override
    public final void onRequestFocus(WebView view) {
        super.onRequestFocus(view);
    }
}
