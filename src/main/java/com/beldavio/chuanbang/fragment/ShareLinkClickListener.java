package com.beldavio.chuanbang.fragment;

import android.view.View;

import com.beldavio.chuanbang.models.CircleComment;
import com.beldavio.chuanbang.utils.IntentNavigator;

/**
 * Clickable span that opens the profile of the user being replied to (targetUser), not the author.
 * The ints go to SelectableClickSpan unchanged.
 */
final class ShareLinkClickListener extends SelectableClickSpan {
    ShareLinkClickListener(TabDesignerCircleFragment tabdesignercirclefragment, int i, int j, int k, CircleComment circlecomment) {
        super(tabdesignercirclefragment, i, j, k);
        fragment3 = tabdesignercirclefragment;
        item = circlecomment;
    }

    public final void onClick(View view) {
        IntentNavigator.openOtherPersonInfo(fragment3.getHostActivity(), item.targetUser);
    }

    final TabDesignerCircleFragment fragment3;
    final CircleComment item;
}
