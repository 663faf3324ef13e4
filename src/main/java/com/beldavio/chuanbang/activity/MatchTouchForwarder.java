/*
 * Touch listener that passes each touch on its view to activity.viewPager; the pager's return
 * value decides whether the touch counts as consumed.
 */
package com.beldavio.chuanbang.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 事件转发。
 */
final class MatchTouchForwarder implements
        android.view.View.OnTouchListener
{
    final MatchActivity activity;

    MatchTouchForwarder(MatchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {
        return activity.viewPager.dispatchTouchEvent(event);
    }
}
