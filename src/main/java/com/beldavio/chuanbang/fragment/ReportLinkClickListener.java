/*
 * Clickable span that opens the profile of a comment's author when tapped. The three ints go
 * unchanged to SelectableClickSpan.
 */
package com.beldavio.chuanbang.fragment;

import android.view.View;

import com.beldavio.chuanbang.models.CircleComment;
import com.beldavio.chuanbang.utils.IntentNavigator;

final class ReportLinkClickListener extends SelectableClickSpan {
    ReportLinkClickListener(TabDesignerCircleFragment tabdesignercirclefragment, int i, int j, int k, CircleComment circlecomment) {
        super(tabdesignercirclefragment, i, j, k);
        fragment4 = tabdesignercirclefragment;
        item = circlecomment;
    }

    public final void onClick(View view) {
        // Uses the comment's user, the author, not its targetUser.
        IntentNavigator.openOtherPersonInfo(fragment4.getHostActivity(), item.user);
    }

    final TabDesignerCircleFragment fragment4;
    final CircleComment item;
}
