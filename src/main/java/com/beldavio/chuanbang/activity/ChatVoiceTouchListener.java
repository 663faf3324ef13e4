/*
 * Touch listener for a press-to-record control. A press starts voice recording through
 * startVoiceRecord, and a release or cancel ends it through checkVoiceRecord.
 */
package com.beldavio.chuanbang.activity;

import android.view.MotionEvent;
import android.view.View;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.utils.PhotoFileUtils;

final class ChatVoiceTouchListener implements View.OnTouchListener {
    final ChatActionActivity activity;

    ChatVoiceTouchListener(ChatActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Without mounted storage a toast is shown, and the break leads to return false,
                // so the press is not consumed.
                if (!PhotoFileUtils.isSdcardMounted()) {
                    activity.showToastResId(R.string.sdcard_not_available_record);
                } else if (!ChatActionActivity.canSend(activity)) {
                    return true;
                } else {
                    ChatActionActivity.startVoiceRecord(activity);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release or cancel calls checkVoiceRecord only while storage is mounted;
                // otherwise the event is not consumed.
                if (PhotoFileUtils.isSdcardMounted()) {
                    activity.checkVoiceRecord();
                    return true;
                }
                break;
            default:
                // Moves and all other actions are consumed.
                return true;
        }
        return false;
    }
}
