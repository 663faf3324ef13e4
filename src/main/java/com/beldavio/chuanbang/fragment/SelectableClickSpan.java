/*
 * Clickable text span with a pressed look. setPressed sets a flag that updateDrawState reads to
 * choose the text and background colours, and subclasses supply onClick.
 */
package com.beldavio.chuanbang.fragment;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class SelectableClickSpan extends ClickableSpan {
    private int normalColor;
    private int pressedBackground;
    private int pressedColor;
    private boolean pressed;
    final TabDesignerCircleFragment fragment;

    public SelectableClickSpan(TabDesignerCircleFragment fragment2, int normalColor2, int pressedColor2, int pressedBackground2) {
        super();
        fragment = fragment2;
        normalColor = normalColor2;
        pressedColor = pressedColor2;
        pressedBackground = pressedBackground2;
    }

    /**
     * Only stores the flag; the colour change shows only after the text is redrawn.
     */
    public final void setPressed(boolean pressed2) {
        pressed = pressed2;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        int color = pressed ? pressedColor : normalColor;
        ds.setColor(color);
        // A background of 0 is transparent, which clears the pressed highlight; underlines are
        // turned off in both states.
        ds.bgColor = pressed ? pressedBackground : 0;
        ds.setUnderlineText(false);
    }
}
