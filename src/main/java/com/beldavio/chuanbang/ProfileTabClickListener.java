/*
 * Handles a tap on the profile tab. With no stored account it shows a toast and opens login,
 * returning before any tab state changes. With an account it selects the profile tab, clears the
 * other four tabs, logs an analytics event and has the main activity show the profile fragment.
 */
package com.beldavio.chuanbang;

import android.content.Context;
import android.view.View;

import com.beldavio.chuanbang.models.UserInfo;
import com.beldavio.chuanbang.utils.AccountUtils;
import com.beldavio.chuanbang.utils.AnalyticsUtils;
import com.beldavio.chuanbang.utils.IntentNavigator;
import com.beldavio.chuanbang.utils.ToastUtils;

final class ProfileTabClickListener implements View.OnClickListener {
    final MainActivity activity;

    ProfileTabClickListener(MainActivity paramActivity) {
        activity = paramActivity;
    }

    @Override
    public final void onClick(View paramView) {
        UserInfo account = AccountUtils.loadAccount();

        if(account == null)
        {
            ToastUtils.showToast(activity, "请先登录...");
            IntentNavigator.openLogin((Context) activity);
            return;
        }

        // Unlike the request-tab handler, no profileState check applies here.
        activity.profileTab.setSelected(true);
        activity.homeTab.setSelected(false);
        activity.helpTab.setSelected(false);
        activity.requestTab.setSelected(false);
        activity.designerTab.setSelected(false);

        AnalyticsUtils.trackEventWithValue(activity.getApplicationContext(), "MAIN_FEED", "MAIN_TAB", "Profile");
        MainActivity.showProfileFragment(activity);
    }
}
