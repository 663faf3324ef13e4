/*
 * Click listener that logs a profile visit for a user and then opens that user's account page.
 */
package com.beldavio.chuanbang.activity;

import android.view.View;

import com.beldavio.chuanbang.models.UserInfo;
import com.beldavio.chuanbang.utils.AnalyticsUtils;
import com.beldavio.chuanbang.utils.IntentNavigator;

/**
 * 查看个人信息的监听。
 */
final class MatchProfileClickListener implements
        android.view.View.OnClickListener
{

    final MatchActivity activity;
    final UserInfo user;

    MatchProfileClickListener(MatchActivity activity, UserInfo user)
    {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public final void onClick(View v)
    {

        // userType "2" is logged as DESIGNER; any other value, null included, is logged as
        // PROFILE, and both branches open the same account page.
        if ("2".equals(user.userType))
        {
            AnalyticsUtils.trackEventWithValue(
                    activity.getApplicationContext(), "MATCH", "DESIGNER", user.uid);

        }
        else
        {
            AnalyticsUtils.trackEventWithValue(
                    activity.getApplicationContext(), "MATCH", "PROFILE", user.uid);
        }
        IntentNavigator.openOtherPersonAccount(activity, user);
    }
}
