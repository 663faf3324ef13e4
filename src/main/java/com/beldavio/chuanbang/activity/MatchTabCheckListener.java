/*
 * Radio group listener that moves the pager to the checked tab, using checkedId as the page index,
 * so tab ids must match page positions.
 */
package com.beldavio.chuanbang.activity;

import android.widget.RadioGroup;

/**
 * 标签页切换的监听。
 */
final class MatchTabCheckListener implements
        RadioGroup.OnCheckedChangeListener
{

    final MatchActivity activity;

    MatchTabCheckListener(MatchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId)
    {
        //切换分页 
        activity.viewPager.setCurrentItem(checkedId, true);
    }
}
