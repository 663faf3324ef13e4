/*
 * Loads one page of the type-1 waterfall list for HomeUserFrangment in the background and merges
 * it into the fragment's items. onPreExecute picks the indicator: the full loading view for page
 * 1, the load-more footer for later pages. onPostExecute and onCancelled both stop the refresh
 * indicator, hide the loading view and clear fragment.loadTask.
 */
package com.beldavio.chuanbang.fragment;

import android.os.AsyncTask;
import android.view.View;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.network.ApiClient2;
import com.beldavio.chuanbang.network.Config;
import com.beldavio.chuanbang.utils.AppUtils2;
import com.beldavio.chuanbang.utils.ToastUtils;

import java.util.ArrayList;

final class UserCommentsLoadTask extends AsyncTask {
	final HomeUserFrangment fragment;
	public UserCommentsLoadTask(HomeUserFrangment fragment)
	{
		super();
		this.fragment = fragment;
	}
	
	private Exception exception = null;
	/**
	 * Returns null and records the exception if the request fails.
	 */
	private ArrayList loadPage() {
		ArrayList list;
		try
		{
			list = (ArrayList)ApiClient2.getInstance(fragment.getHostActivity()).getWaterfall(fragment.page, 1);
		} catch (Exception e) {
			e.printStackTrace();
			exception = e;
			return null;
		}
		return list;
	}

	protected final Object doInBackground(Object[] params){
		return loadPage();
	}

	/**
	 * Clears the refresh spinner and loading view but keeps items and page as they were.
	 */
	protected final void onCancelled() {
		fragment.refreshLayout.setRefreshing(false);
		fragment.loadTask = null;
		if (fragment.listHolder.loadingView != null) {
			fragment.listHolder.loadingView.setVisibility(View.GONE);
		}
		
	}

	protected final void onPostExecute(Object result){
		super.onPostExecute(result);
		ArrayList list = (ArrayList)result;
		fragment.refreshLayout.setRefreshing(false);
		fragment.loadTask = null;
		if ( fragment.listHolder.loadingView != null) {
			 fragment.listHolder.loadingView.setVisibility(View.GONE);
		}
		
		if( this.exception == null) {
			if (this.fragment.page == 1) {
				fragment.items.clear();
			}
			
			// Page advances after any non-empty result, not only a full one. With pageSize 20,
			// page 3 returning 5 items moves page to 4 and clears hasMore.
			if (list.size() > 0) {
				 fragment.page++;
			}
			
			// Fewer than pageSize items is taken as the end of the list, so load-more is
			// hidden.
			if (list.size() < Config.pageSize) {
				// hasMore is only ever cleared here; this task never sets it back to true.
				fragment.hasMore = false;
				fragment.loadMoreView.setVisibility(View.GONE);
			} else {
				fragment.loadMoreView.setVisibility(View.VISIBLE);
			}
			
			 fragment.items.addAll(list);
			 // items is changed in place, so the adapter has to be told to redraw.
			 fragment.adapter.notifyDataSetChanged();
		}
		else {
			ToastUtils.showToast(fragment.getHostActivity(), AppUtils2.getErrorMessage(fragment.getHostActivity(), exception, R.string.message_query_failed));
		}
	}

	
	protected final void onPreExecute() {
		super.onPreExecute();
		if (fragment.page == 1) {
			fragment.listHolder.loadingView.setVisibility(View.VISIBLE);
			fragment.loadMoreView.setVisibility(View.GONE);
		} else {
			fragment.listHolder.loadingView.setVisibility(View.GONE);
			fragment.loadMoreView.setVisibility(View.VISIBLE);
		}
		
		// emptyView may be null, hence the check. When present, it is hidden at the start of every
		// load.
		if (fragment.emptyView != null)
			fragment.emptyView.setVisibility(View.GONE);
	}
	
}
