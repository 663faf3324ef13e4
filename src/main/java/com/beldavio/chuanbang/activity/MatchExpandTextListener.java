/*
 * Click listener that toggles a TextView between its full text and two lines cut off with an
 * ellipsis.
 */
package com.beldavio.chuanbang.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * 搭配名称展开。
 */
final class MatchExpandTextListener implements
        android.view.View.OnClickListener
{

    final MatchActivity activity;
    private TextView textView;
    /**
     * Starts true, so the first click expands the text and the second collapses it again.
     */
    private boolean singleLine;

    MatchExpandTextListener(MatchActivity activity, TextView textView)
    {
        this.activity = activity;
        singleLine = true;
        this.textView = textView;
    }

    @Override
    public final void onClick(View v)
    {
        if (singleLine)
        {
            singleLine = false;
            textView.setSingleLine(singleLine);
            // Ellipsize is cleared so the expanded text is not cut at the end.
            textView.setEllipsize(null);
        }
        else
        {
            singleLine = true;
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setLines(2);
        }
    }
}
