/*
 * Key listener for the JavaScript alert dialog. It logs each key event and returns true, so every
 * key, back included, is consumed before it can dismiss the dialog.
 */
package com.beldavio.chuanbang.activity;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

final class JsAlertKeyListener implements DialogInterface.OnKeyListener {
    final WebViewChromeClient owner;

    JsAlertKeyListener(WebViewChromeClient owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        Log.v("onJsAlert", "keyCode==" + keyCode + "event=" + event);
        return true;
    }
}
