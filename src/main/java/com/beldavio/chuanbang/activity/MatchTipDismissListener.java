/*
 * Click listener that hides the R.id.tip_slide view and records through AppPrefs that the match
 * tip was done.
 */
package com.beldavio.chuanbang.activity;

import android.view.View;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.utils.AppPrefs;

/**
 * 关闭提示。
 */
final class MatchTipDismissListener implements
        android.view.View.OnClickListener
{

    final MatchActivity activity;

    MatchTipDismissListener(MatchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.findViewById(R.id.tip_slide).setVisibility(View.GONE);
        AppPrefs.setMatchFirstDone();
    }
}
