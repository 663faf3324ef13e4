/*
 * Turns a new-message broadcast into a notice row in the fragment's list. It reads a count and an
 * avatar URL from the extras. It then updates the first NoticeInfo already in the adapter, or
 * inserts a new one if there is none. Either way the notice gets newFlag "1" and tips made of the
 * count followed by a fixed suffix.
 */
package com.beldavio.chuanbang.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beldavio.chuanbang.models.NoticeInfo;

import java.util.ArrayList;
import java.util.List;

final class NewMessageReceiver extends BroadcastReceiver {
    NewMessageReceiver(TabDesignerCircleFragment tabdesignercirclefragment) {
        super();
      fragment = tabdesignercirclefragment;
    }

    public final void onReceive(Context context, Intent intent) {
        // The count arrives as a string and is joined to the tips text unchanged, so "3" gives
        // tips that begin with "3".
        String s = intent.getExtras().getString("feed_Sum");
        String s1 = intent.getExtras().getString("avatar_url");
        // If either extra is missing, the broadcast is ignored and the list is left unchanged.
        if (s == null || s1 == null) {
            return;
        }
        List list = fragment.circleAdapter.toList();
        int i = list.size();
        int j = 0;
        boolean flag = false;
        // Linear scan for the first NoticeInfo. Once one is found it is updated and the loop ends,
        // so later notices stay untouched.
        do {
            if (j >= i)
                break;
            if (!(list.get(j) instanceof NoticeInfo)) {
                j++;
                continue;
            }
            flag = true;
            ((NoticeInfo) list.get(j)).avatar = s1;
            ((NoticeInfo) list.get(j)).tips
                    = (new StringBuilder()).append(s).append("\u6761\u65B0\u6D88\u606F").toString();
            ((NoticeInfo) list.get(j)).newFlag = "1";
            fragment.circleAdapter.notifyDataSetChanged();
            break;
        } while (true);
        if (!flag) {
            NoticeInfo noticeinfo = new NoticeInfo();
            noticeinfo.avatar = s1;
            noticeinfo.tips
                    = (new StringBuilder()).append(s).append("\u6761\u65B0\u6D88\u606F").toString();
            noticeinfo.newFlag = "1";
            // If the first item is an ArrayList, the notice goes after it at index 1. Otherwise,
            // including when the list is empty, it becomes item 0.
            if (!fragment.circleAdapter.toList().isEmpty()
                    && fragment.circleAdapter.toList().get(0) instanceof ArrayList)
                fragment.circleAdapter.insert(noticeinfo, 1);
            else
                fragment.circleAdapter.insert(noticeinfo, 0);
            fragment.circleAdapter.notifyDataSetChanged();
        }
    }

    final TabDesignerCircleFragment fragment;
}
