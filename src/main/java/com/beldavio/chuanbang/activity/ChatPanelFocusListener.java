/*
 * Focus listener that, when its view gains focus, closes one open panel among the rich, face and
 * font views found in the activity's root view.
 */
package com.beldavio.chuanbang.activity;

import android.view.View;

import com.beldavio.chuanbang.R;

final class ChatPanelFocusListener implements View.OnFocusChangeListener {
    final ChatActionActivity activity;

    ChatPanelFocusListener(ChatActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // A visibility of 0 is View.VISIBLE. The else-if chain hides only the first visible
            // panel in the order rich, face, font. If two panels were visible, the later one stays
            // shown after this call.
            if (activity.rootView.findViewById(R.id.rich).getVisibility() == 0) {
                activity.rootView.findViewById(R.id.rich).setVisibility(View.GONE);
            } else if (activity.rootView.findViewById(R.id.face).getVisibility() == 0) {
                activity.rootView.findViewById(R.id.face).setVisibility(View.GONE);
            } else if (activity.rootView.findViewById(R.id.font).getVisibility() == 0) {
                activity.rootView.findViewById(R.id.font).setVisibility(View.GONE);
            }
        }
    }
}
