/*
 * Inserts the tapped emoji as a "[e]CODE[/e]" tag at the input cursor, then rebuilds the whole
 * input as emoji spans.
 */
package com.beldavio.chuanbang.activity;

import android.text.SpannableStringBuilder;
import android.view.View;

import com.beldavio.chuanbang.emoji.EmojiSpanner;
import com.beldavio.chuanbang.utils.AnalyticsUtils;

final class EmojiClickListener
    implements android.view.View.OnClickListener
{

    EmojiClickListener(EmojiGridAdapter emojigridadapter, String s)
    {
    	adapter = emojigridadapter;
        text = s;
    }

    public final void onClick(View view)
    {
        int i = adapter.activity.inputBox.getSelectionStart();
        // The code is upper-cased inside the tag. For example, code "ab" becomes "[e]AB[/e]",
        // which is 9 characters long.
        String s = (new StringBuilder("[e]")).append(text.toUpperCase()).append("[/e]").toString();
        adapter.activity.inputBox.getText().insert(i, s);
        SpannableStringBuilder spannablestringbuilder = EmojiSpanner.buildEmojiText(adapter.activity.inputBox.getText().toString(), adapter.activity.context);
        // setText replaces the content and its cursor, so the selection is set again just after
        // the inserted tag. A cursor at 3 with the 9-character tag ends at 12.
        adapter.activity.inputBox.setText(spannablestringbuilder);
        adapter.activity.inputBox.setSelection(i + s.length());
        AnalyticsUtils.trackEventWithValue(adapter.activity.context, ChatActionActivity.class.getSimpleName(), "Chat_View_Add_Emoji", s);
    }

    final EmojiGridAdapter adapter;
    final String text;
}
