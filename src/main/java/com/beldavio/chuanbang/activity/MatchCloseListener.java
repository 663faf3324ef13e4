/*
 * Click listener that closes MatchActivity by calling finish(); nothing else is saved or returned
 * here.
 */
package com.beldavio.chuanbang.activity;

import android.view.View;

/**
 * 关闭页面。
 */
final class MatchCloseListener implements
        android.view.View.OnClickListener
{

    final MatchActivity activity;

    MatchCloseListener(MatchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.finish();
    }

}
