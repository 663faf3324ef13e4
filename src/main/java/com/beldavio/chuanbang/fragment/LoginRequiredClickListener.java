/*
 * Opens an editor screen for the given user only when an account is stored. With no account it
 * shows a login-first toast and opens the login screen instead. Clicks are ignored when the
 * adapter has no activity.
 */
package com.beldavio.chuanbang.fragment;

import android.view.View;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.models.UserInfo;
import com.beldavio.chuanbang.utils.AccountUtils;
import com.beldavio.chuanbang.utils.IntentNavigator;
import com.beldavio.chuanbang.utils.ToastUtils;

final class LoginRequiredClickListener implements View.OnClickListener {
    final CircleItemAdapter fragment;
    private UserInfo item;

    private LoginRequiredClickListener(CircleItemAdapter fragment2, UserInfo data) {
        fragment = fragment2;
        item = data;
    }

    LoginRequiredClickListener(CircleItemAdapter fragment2, UserInfo userInfo, byte b) {
        this(fragment2, userInfo);
    }

    @Override
    public final void onClick(View v) {
        if (fragment.activity != null) {
            // The account is read at click time, so a user who logs in later gets the editor on
            // the next tap.
            if (AccountUtils.loadAccount() == null) {
                ToastUtils.showToastResId3(fragment.activity, R.string.login_first);
                IntentNavigator.openLogin(fragment.activity);
                return;
            }
            IntentNavigator.openGpuEditor(fragment.activity, item);
        }
    }
}
