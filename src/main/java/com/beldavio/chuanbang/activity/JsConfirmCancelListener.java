/*
 * Listener for the confirm dialog's cancel button. It cancels the stored JsResult, so the page's
 * confirm() call receives false.
 */
package com.beldavio.chuanbang.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmCancelListener implements DialogInterface.OnClickListener {
    final WebViewChromeClient owner;
    final JsResult result;

    JsConfirmCancelListener(WebViewChromeClient owner, JsResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        result.cancel();
    }
}
