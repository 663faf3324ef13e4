/*
 * Opens the profile screen of one user when a row is clicked, using the fragment's activity to
 * launch it. The UserInfo is fixed at construction, so each bound row needs its own listener.
 */
package com.beldavio.chuanbang.fragment;

import android.view.View;

import com.beldavio.chuanbang.models.UserInfo;
import com.beldavio.chuanbang.utils.IntentNavigator;

final class ItemClickListener implements View.OnClickListener {
    final TabGpuFragment fragment;
    final UserInfo item;

    ItemClickListener(TabGpuFragment fragment2, UserInfo data) {
        fragment = fragment2;
        item = data;
    }

    @Override
    public final void onClick(View v) {
        IntentNavigator.openOtherPersonAccount(fragment.activity, item);
    }
}
