package com.beldavio.chuanbang.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageButton;

/**
 * A floating button that slides out below the bottom edge while the list scrolls on, and back
 * in when it scrolls back or reaches the top.
 */
public class FloatingActionButton
        extends ImageButton {
    private static final int ANIM_DURATION = 200;
    private boolean shown = true;

    public FloatingActionButton(Context context) {
        super(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingActionButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Slides the button in (visible true) or out; a call that matches the current state does
     * nothing.
     */
    public final void toggle(boolean visible) {
        if (this.shown == visible) {
            return;
        }
        this.shown = visible;
        float translationY = 0;
        if (!visible) {
            int bottomMargin = 0;
            ViewGroup.LayoutParams lp = getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                bottomMargin = ((ViewGroup.MarginLayoutParams) lp).bottomMargin;
            }
            translationY = getHeight() + bottomMargin;
        }
        animate().setInterpolator(new AccelerateDecelerateInterpolator())
                .setDuration(ANIM_DURATION).translationY(translationY);
    }
}
