/*
 * Listener for the prompt dialog's cancel button. It cancels the stored JsPromptResult, so the
 * page's prompt() call gets null instead of any typed text.
 */
package com.beldavio.chuanbang.activity;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

final class JsPromptCancelListener implements DialogInterface.OnClickListener {
    final WebViewChromeClient owner;
    final JsPromptResult result;

    JsPromptCancelListener(WebViewChromeClient owner, JsPromptResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        result.cancel();
    }
}
