/*
 * Handles a tap on the notice row. It clears the MainActivity badge, opens the circle screen with
 * key 1 and the fragment's flushTime, and drops the notice row from circleAdapter until a page-1
 * reload adds it again.
 */
package com.beldavio.chuanbang.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.beldavio.chuanbang.MainActivity;
import com.beldavio.chuanbang.models.NoticeInfo;
import com.beldavio.chuanbang.utils.IntentNavigator;

final class NoticeClickListener implements View.OnClickListener
{
     NoticeClickListener(CircleItemAdapter adapter, NoticeInfo noticeInfo){
    	 this.adapter = adapter;
    	 this.notice = noticeInfo;
    }
     final CircleItemAdapter adapter;
     final NoticeInfo notice;

     public final void onClick(View paramView){
    	 FragmentActivity activity = adapter.fragment.getActivity();
    	 if (activity != null && activity instanceof MainActivity){
    		 ((MainActivity)activity).setBadgeState(0);
    	 }
    	 IntentNavigator.openMyCircle(adapter.fragment.getHostActivity(), new KeyValuePair(1,""), adapter.fragment.flushTime);
    	 adapter.fragment.circleAdapter.remove(notice);
     }
}
