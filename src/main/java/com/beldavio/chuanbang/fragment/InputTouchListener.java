/*
 * Touch listener that hides the comment input container when the touched view gets a press or a
 * move.
 */
package com.beldavio.chuanbang.fragment;

import android.view.MotionEvent;
import android.view.View;

final class InputTouchListener implements View.OnTouchListener {
    InputTouchListener(final TabDesignerCircleFragment tabDesignerCircleFragment) {
        fragment = tabDesignerCircleFragment;
    }

    public final boolean onTouch(View view, MotionEvent motionevent) {
        // Action 0 is ACTION_DOWN and 2 is ACTION_MOVE. UP and any other action leave the input
        // alone.
        switch (motionevent.getAction()) {
            default:
                break;

            case 2:
            case 0:
                TabDesignerCircleFragment.toggleInput(fragment, fragment.inputContainer, false);
                break;
        }
        // Returning false leaves the event to the view's other handlers, such as scrolling.
        return false;
    }

    final TabDesignerCircleFragment fragment;
}
