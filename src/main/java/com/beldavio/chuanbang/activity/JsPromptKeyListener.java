/*
 * Key listener for the JavaScript prompt dialog. It logs each key and returns true, so keys never
 * close the dialog and the result is settled only by a button or cancel.
 */
package com.beldavio.chuanbang.activity;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

final class JsPromptKeyListener implements DialogInterface.OnKeyListener {
    final WebViewChromeClient owner;

    JsPromptKeyListener(WebViewChromeClient owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        Log.v("onJsPrompt", "keyCode==" + keyCode + "event=" + event);
        return true;
    }
}
