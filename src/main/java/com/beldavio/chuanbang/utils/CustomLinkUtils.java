/*
 * Adds web-URL links to a TextView and replaces each URLSpan with a CustomURLSpan whose click
 * handler is empty, so URLs stay styled as links while taps do nothing.
 */
package com.beldavio.chuanbang.utils;

import android.text.Spannable;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.widget.TextView;

/**
 * 删除TextView中的URLSpan（禁用超链接）
 */
public final class CustomLinkUtils
{
    public static void linkifyTextView(TextView textView)
    {
        Linkify.addLinks(textView, Linkify.WEB_URLS);
        // Linkify has made the text spannable, which this cast relies on.
        Spannable spanText = (Spannable) textView.getText();
        URLSpan[] spans = spanText.getSpans(0, spanText.length(), URLSpan.class);
        if (spans != null && spans.length > 0)
        {
            for (URLSpan span : spans)
            {
                int start = spanText.getSpanStart(span);
                int end = spanText.getSpanEnd(span);

                CustomURLSpan customSpan = new CustomURLSpan(span.getURL());
                spanText.removeSpan(span);
                // Reusing the old start and end keeps the link over the same characters; flags are
                // 0.
                spanText.setSpan(customSpan, start, end, 0);
            }
            // Runs only when at least one URL was found, and reapplies the edited spans to the
            // view.
            textView.setText(spanText);
        }

    }

}
