/*
 * Click handler that flips the chat input between voice mode (voiceMode 1) and text mode
 * (voiceMode 0). It swaps which controls are visible, and calls scheduleScroll in both cases.
 */
package com.beldavio.chuanbang.activity;

import android.view.View;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.utils.AnalyticsUtils;
import com.beldavio.chuanbang.utils.AppUtils2;

final class ChatVoiceToggleClickListener implements View.OnClickListener {
    final ChatActionActivity activity;

    ChatVoiceToggleClickListener(ChatActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
      AnalyticsUtils.trackEvent(activity.context, ChatActionActivity.class.getSimpleName(), "Chat_View_Click_Voice");
      // Only 0 counts as text mode; any other value is treated as voice mode and switches back to
      // text.
      if (activity.voiceMode == 0) {
          activity.voiceMode = 1;
          activity.voiceButton.setImageResource(R.drawable.selector_chat_keypad);
          activity.speakButton.setVisibility(View.VISIBLE);
          // The soft keyboard is hidden here because the text box is hidden a few lines below.
          AppUtils2.hideKeyboard(activity.context, activity.rootView);
          activity.sendButton.setVisibility(View.GONE);
          activity.richButton.setVisibility(View.GONE);
          activity.inputBox.setVisibility(View.GONE);
          activity.inputBox.requestFocus();
          // All three panels are closed on entering voice mode, so none of them stays open beside
          // the speak button.
          activity.rootView.findViewById(R.id.rich).setVisibility(View.GONE);
          activity.rootView.findViewById(R.id.face).setVisibility(View.GONE);
          activity.rootView.findViewById(R.id.font).setVisibility(View.GONE);
      } else {
          // Switching back restores only the send button, the rich button and the text box. The
          // rich, face and font panels are not reopened.
          activity.voiceMode = 0;
          activity.voiceButton.setImageResource(R.drawable.selector_chat_voice);
          activity.speakButton.setVisibility(View.GONE);
          activity.sendButton.setVisibility(View.VISIBLE);
          activity.richButton.setVisibility(View.VISIBLE);
          activity.inputBox.setVisibility(View.VISIBLE);
          activity.inputBox.requestFocus();
      }

      // This runs after either branch, since the visible controls have just changed.
      activity.scheduleScroll();
    }
}
