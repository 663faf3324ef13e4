/*
 * Opens the tapped liker's profile through the adapter's activity; entries whose uid is null or
 * empty are ignored, so a tap on them does nothing.
 */
package com.beldavio.chuanbang.fragment;

import android.text.TextUtils;
import android.view.View;

import com.beldavio.chuanbang.models.UserBrief;
import com.beldavio.chuanbang.utils.IntentNavigator;

final class UserClickListener implements View.OnClickListener {
    final LikesAdapter adapter;
    final UserBrief user;

    UserClickListener(LikesAdapter fragment2, UserBrief u) {
        adapter = fragment2;
        user = u;
    }

    @Override
    public final void onClick(View v) {
        if (!TextUtils.isEmpty(user.uid)) {
            IntentNavigator.openOtherPersonInfo(adapter.fragment.activity, user);
        }
    }
}
