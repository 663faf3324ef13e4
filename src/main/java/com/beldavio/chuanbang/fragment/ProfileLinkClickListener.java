/*
 * Clickable span that opens the profile of a comment's author when tapped. The three ints go
 * unchanged to SelectableClickSpan.
 */
package com.beldavio.chuanbang.fragment;

import android.view.View;

import com.beldavio.chuanbang.models.CircleComment;
import com.beldavio.chuanbang.utils.IntentNavigator;

final class ProfileLinkClickListener extends SelectableClickSpan {
    ProfileLinkClickListener(TabDesignerCircleFragment tabdesignercirclefragment, int i, int j, int k, CircleComment circlecomment) {
        super(tabdesignercirclefragment, i, j, k);
      fragment2 = tabdesignercirclefragment;
        item = circlecomment;
    }

    public final void onClick(View view) {
        // Uses the comment's user, the author, not its targetUser.
        IntentNavigator.openOtherPersonInfo(fragment2.getHostActivity(), item.user);
    }

    final TabDesignerCircleFragment fragment2;
    final CircleComment item;
}
