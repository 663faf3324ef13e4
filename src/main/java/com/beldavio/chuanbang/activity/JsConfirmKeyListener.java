/*
 * Key listener for the JavaScript confirm dialog. It logs each key and returns true, so keys never
 * close the dialog and the answer must come from a button.
 */
package com.beldavio.chuanbang.activity;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

final class JsConfirmKeyListener implements DialogInterface.OnKeyListener {
    final WebViewChromeClient  owner;

    JsConfirmKeyListener(WebViewChromeClient owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        Log.v("onJsConfirm", "keyCode==" + keyCode + "event=" + event);
        return true;
    }
}
