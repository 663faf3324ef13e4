/*
 * Opens the account screen of a post's owner when its avatar is tapped, passing the post's
 * ownerInfo to IntentNavigator with the adapter's activity.
 */
package com.beldavio.chuanbang.fragment;

import android.view.View;

import com.beldavio.chuanbang.models.CircleNews;
import com.beldavio.chuanbang.utils.IntentNavigator;

final class OpenUserClickListener implements View.OnClickListener{

   OpenUserClickListener(CircleItemAdapter circleItemAdapter, CircleNews circleNews) {
	   this.adapter = circleItemAdapter;
	   this.news = circleNews;
   }
   final CircleItemAdapter adapter;
   final CircleNews news;

   @Override
   public final void onClick(View v) {
	   IntentNavigator.openOtherPersonAccount(adapter.activity, news.ownerInfo);
   }
}
