/*
 * Listener for the confirm dialog's OK button. It confirms the stored JsResult, so the page's
 * confirm() call receives true.
 */
package com.beldavio.chuanbang.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmOkListener implements DialogInterface.OnClickListener {
    final WebViewChromeClient owner;
    final JsResult result;

    JsConfirmOkListener(WebViewChromeClient owner, JsResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
