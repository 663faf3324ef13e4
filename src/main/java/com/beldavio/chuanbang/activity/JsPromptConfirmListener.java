/*
 * Listener for the prompt dialog's OK button. It answers the page's prompt() with the text of the
 * EditText that the dialog shows.
 */
package com.beldavio.chuanbang.activity;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

final class JsPromptConfirmListener implements DialogInterface.OnClickListener {
    final WebViewChromeClient owner;
    final JsPromptResult result;
    final EditText text;

    JsPromptConfirmListener(WebViewChromeClient owner, JsPromptResult result, EditText text)
    {
        this.owner = owner;
        this.result = result;
        this.text = text;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // The text is read at the moment of the click, so it holds whatever the user typed over
        // the prefilled default.
        result.confirm(text.getText().toString());
    }
}
