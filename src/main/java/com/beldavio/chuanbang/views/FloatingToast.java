/*
 * Builds one Toast whose view is a white TextView on a rounded, partly see-through black
 * background, all set up in the constructor; show() can then display it. Sizes given in dp are
 * turned into pixels with the screen density, and the text size is given in sp.
 */
package com.beldavio.chuanbang.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A short message floating in the middle of the screen over whatever is shown. It needs no
 * Activity, so the application context will do.
 */
public final class FloatingToast {
    private final Toast toast;

    public FloatingToast(Context context, String text) {
        // Density scales dp to pixels: at 2.0, the corner radius is 12 px and the padding 32 px at
        // the sides and 16 px above and below.
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        // The high byte 0xCC is the alpha, so the black lets some of the screen behind show
        // through.
        background.setColor(0xCC000000);
        background.setCornerRadius(6 * density);

        TextView textView = new TextView(context);
        textView.setBackgroundDrawable(background);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setGravity(Gravity.CENTER);
        int padding = (int) (16 * density);
        textView.setPadding(padding, padding / 2, padding, padding / 2);
        textView.setText(text);

        // A Toast made with new and given a view through setView shows that view instead of the
        // standard toast layout.
        toast = new Toast(context);
        toast.setView(textView);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
    }

    public final void show() {
        toast.show();
    }
}
