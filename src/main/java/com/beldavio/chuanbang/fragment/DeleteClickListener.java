/*
 * Asks the user to confirm a deletion: the click opens the fragment's confirm dialog with cancel
 * and confirm labels, and passes the target id and post along to it.
 */
package com.beldavio.chuanbang.fragment;

import android.view.View;

import com.beldavio.chuanbang.models.CircleNews;

final class DeleteClickListener implements View.OnClickListener {
    private CircleNews item;
    private String targetId;
    final CircleItemAdapter fragment;

    DeleteClickListener(CircleItemAdapter fragment2, String type, CircleNews circle) {
        fragment = fragment2;
        targetId = type;
        item = circle;
    }

    @Override
    public final void onClick(View v) {
        fragment.fragment.showConfirmDialog(fragment.fragment.getHostActivity(), "提示", "\n确定删除吗？\n", "取消", "确定", targetId, item);
    }
}
