/*
 * Clickable span that opens the profile of a comment's author when tapped. The three ints go
 * unchanged to SelectableClickSpan.
 */
package com.beldavio.chuanbang.fragment;

import android.view.View;

import com.beldavio.chuanbang.models.CircleComment;
import com.beldavio.chuanbang.utils.IntentNavigator;

final class CopyLinkClickListener extends SelectableClickSpan {
    CopyLinkClickListener(TabDesignerCircleFragment tabdesignercirclefragment, int i, int j, int k, CircleComment circlecomment) {
        super(tabdesignercirclefragment, i, j, k);
        fragment5 = tabdesignercirclefragment;
        item = circlecomment;
    }

    public final void onClick(View view) {
        // Opens the author (user), not targetUser.
        IntentNavigator.openOtherPersonInfo(fragment5.getHostActivity(), item.user);
    }

    final TabDesignerCircleFragment fragment5;
    final CircleComment item;
}
