/*
 * Click listener with an empty onClick; setting it makes a view clickable, so taps stop at that
 * view and do nothing.
 */
package com.beldavio.chuanbang.activity;

import android.view.View;

/**
 * 空点击，不做任何处理。
 */
final class MatchEmptyClickListener implements
        android.view.View.OnClickListener
{

    final MatchActivity activity;

    MatchEmptyClickListener(MatchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {

    }

}
