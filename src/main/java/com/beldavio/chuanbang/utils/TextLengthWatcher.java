/*
 * Keeps an EditText within a weighted length limit in which characters 1 to 126 count half and all
 * others count one. After each edit, afterTextChanged detaches the watcher, deletes characters
 * until the text fits, writes the text back, restores the cursor and reattaches, so its own
 * changes do not re-trigger it. When a counter view is given, it shows the remaining allowance.
 */
package com.beldavio.chuanbang.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 限制输入字数测量
 */
public final class TextLengthWatcher implements TextWatcher
{
    private Context context;
    private EditText editText;
    private int maxLength;
    private TextView counterView;
    private int selectionStart;
    private int selectionEnd;

    public TextLengthWatcher(Context context, EditText editText, int maxLength)
    {
        this.context = context;
        this.editText = editText;
        this.maxLength = maxLength;
    }

    public TextLengthWatcher(Context context, EditText editText, TextView counterView)
    {
        this.context = context;
        this.editText = editText;
        // This constructor fixes the limit at 300.
        this.maxLength = 300;
        this.counterView = counterView;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public final void afterTextChanged(Editable inputText)
    {
        selectionStart = editText.getSelectionStart();
        selectionEnd = editText.getSelectionEnd();
        editText.removeTextChangedListener(this);
        // Removes the character before the cursor and moves the cursor back each time. With the
        // cursor at position 0, it trims from the end instead. For example, with a limit of 2,
        // "abcde" with the cursor at 5 has length round(2.5) = 3, so "e" is deleted, and "abcd" at
        // 2 fits.
        while (calculateLength(inputText.toString()) > maxLength)
        {
            if (selectionStart > 0)
            {
                inputText.delete(selectionStart - 1, selectionEnd);
                selectionStart--;
                selectionEnd--;
            }
            else
            {
                inputText.delete(inputText.length() - 1, inputText.length());
            }
        }
        editText.setText(inputText);
        editText.setSelection(selectionStart);
        editText.addTextChangedListener(this);

        final int textlen = (int) calculateLength(editText.getText());
        if(textlen > maxLength){
            ToastUtils.showToast(context, "已超字数限制 " + maxLength + "字。");
        }
        if (counterView != null)
            counterView.setText(String.valueOf(maxLength - textlen));
    }

    /**
     * Sums 0.5 for each char with code 1 to 126 and 1.0 for any other, then rounds half up. For
     * example, "ab中" is 0.5 + 0.5 + 1 = 2, and "abc" is 1.5, which rounds to 2.
     */
    private final double calculateLength(CharSequence c)
    {
        double len = 0;
        for (int i = 0; i < c.length(); i++)
        {
            int tmp = (int) c.charAt(i);
            if (tmp > 0 && tmp < 127)
            {
                len += 0.5;
            }
            else
            {
                len++;
            }
        }
        len = Math.round(len);
        return len;
    }
}
