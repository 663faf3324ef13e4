package com.beldavio.chuanbang.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.velnera.font.FontLoader;

/**
 * A TextView drawn in the app font once FontLoader has loaded it; before that it keeps the
 * default typeface.
 */
public class FontTextView
        extends TextView {
    public FontTextView(Context context) {
        super(context);
        applyFont();
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont();
    }

    private void applyFont() {
        if (FontLoader.typeface != null) {
            setTypeface(FontLoader.typeface);
        }
    }
}
