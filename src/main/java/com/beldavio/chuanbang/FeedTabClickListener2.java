/*
 * Handles a tap on the request tab. It clears four other tabs, then loads the stored account and
 * picks an outcome by login state and profileState, so only a logged-in user with profileState 1
 * reaches the request page.
 */
package com.beldavio.chuanbang;

import android.content.Context;
import android.view.View;

import com.beldavio.chuanbang.models.UserInfo;
import com.beldavio.chuanbang.utils.AccountUtils;
import com.beldavio.chuanbang.utils.AnalyticsUtils;
import com.beldavio.chuanbang.utils.IntentNavigator;
import com.beldavio.chuanbang.utils.ToastUtils;

/**
 * Class to listen for the click on the request tab in the main activity.
 */
final class FeedTabClickListener2 implements View.OnClickListener {

    final MainActivity activity;

    /**
     * Class constructor.
     */
    FeedTabClickListener2(MainActivity paramActivity) {
        activity = paramActivity;


    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(View paramView) {
        // These four tabs are cleared before the account check, so they end up deselected even
        // when login or profile completion is required; the request tab keeps its previous state
        // in those cases.
        activity.homeTab.setSelected(false);
        activity.profileTab.setSelected(false);
        activity.helpTab.setSelected(false);
        activity.designerTab.setSelected(false);

        UserInfo account = AccountUtils.loadAccount();
        // login first
        if (account == null) {
            ToastUtils.showToast(activity, "请先登录...");

            IntentNavigator.openLogin((Context) activity);
        }
        // 若还未完善个人信息
        else if (account.profileState == 0) {
            activity.showConfirmDialog(activity.getString(R.string.alert_title),
                    activity.getString(R.string.please_editprofile),
                    activity.getString(R.string.cancel),
                    activity.getString(R.string.ok));
        }
        // show the request page
        else if (account.profileState == 1) {
            // A profileState other than 0 or 1 matches no branch, which leaves the four tabs
            // cleared and the page unchanged.
            AnalyticsUtils.trackEventWithValue(activity.getApplicationContext(), "MAIN_FEED", "MAIN_TAB", "Request");

            MainActivity.showRequestFragment(activity);

            activity.requestTab.setSelected(true);

        }
    }
}
