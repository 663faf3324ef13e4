/*
 * Radio-group listener that works as a tab switcher. On each change it hides every child of the
 * container group, then shows the single view stored as the checked RadioButton's tag.
 */
package com.beldavio.chuanbang.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

final class ChatTabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final ViewGroup group;
    final RadioGroup radioGroup;
    final ChatActionActivity activity;

    ChatTabCheckedListener(ChatActionActivity activity, ViewGroup group, RadioGroup radioGroup) {
        this.activity = activity;
        this.group = group;
        this.radioGroup = radioGroup;
    }

    @Override
    public final void onCheckedChanged(RadioGroup checkedGroup, int checkedId) {
        // Hiding every child first means only the tagged view is visible afterwards, as long as
        // that tag refers to one of group's children. Each RadioButton's tag must be a View, or
        // the cast below fails.
        for (int i = 0; i < group.getChildCount(); i++) {
            group.getChildAt(i).setVisibility(View.GONE);
        }
        ((View) ((RadioButton) radioGroup.findViewById(checkedId)).getTag())
                .setVisibility(View.VISIBLE);
    }
}
