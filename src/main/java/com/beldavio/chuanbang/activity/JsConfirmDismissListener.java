/*
 * Cancel listener used by both the confirm and the prompt dialogs. When the dialog is cancelled
 * without a button, it cancels the stored result so the page still gets an answer.
 */
package com.beldavio.chuanbang.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmDismissListener implements DialogInterface.OnCancelListener {
    final WebViewChromeClient owner;
    final JsResult result;

    JsConfirmDismissListener(WebViewChromeClient owner, JsResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        result.cancel();
    }
}
