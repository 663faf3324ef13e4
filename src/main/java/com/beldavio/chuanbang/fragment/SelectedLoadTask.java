/*
 * Loads one page of the type-0 waterfall feed for the fragment's current page on a background
 * thread, then updates the feed adapter and paging state on the UI thread. A failure during
 * loading is kept in the exception field and shown as a toast in onPostExecute. Both the finish
 * path and the cancel path stop the refresh and loading animation and clear fragment.loadTask, so
 * another load can start.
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

public final class SelectedLoadTask extends AsyncTask{
	final HomeSelectedFrangment fragment;
	Exception exception = null;
	
	public SelectedLoadTask(HomeSelectedFrangment fragment)
	{
		super();
		this.fragment = fragment;
	}
	
	/**
	 * Returns null when the request throws, leaving the cause in exception.
	 */
	private ArrayList loadPage()
	{
		ArrayList list = null;
		try
		{
			list = (ArrayList)ApiClient2.getInstance(fragment.getHostActivity()).getWaterfall(fragment.page, 0);
		} catch (Exception e) {
			e.printStackTrace();
			exception = e;
		}
		return list;
	}
	
	
	
	protected final Object doInBackground(Object[] params){
		return loadPage();
	}

	
	/**
	 * Resets the loading UI the same way a finished load does, but leaves page, hasMore and the
	 * adapter untouched.
	 */
	protected final void onCancelled(Object result){
		ArrayList list = (ArrayList)result;
		fragment.pullListView.onRefreshComplete();
		fragment.emptyHolder.loadingView.setVisibility(View.GONE);
		fragment.loadingHelper.stopAnimation();
		fragment.emptyHolder.emptyText.setVisibility(View.VISIBLE);
		fragment.loadTask = null;
		super.onCancelled(list);
	}

	
	protected final void onPostExecute(Object result){
		ArrayList list = (ArrayList)result;
		super.onPostExecute(list);
		// Changes to the adapter, page and hasMore happen under the fragment's loadLock.
		synchronized (fragment.loadLock)
		{
			if (exception == null)
			{
				// Page 1 means a refresh, so the old items are dropped before the new page is
				// added.
				if (fragment.page == 1) {
					fragment.feedAdapter.clear();
				}
				// A full page, at least pageSize items, means more may follow. Only then does
				// page advance and the footer show.
				if (list.size() >= Config.pageSize)
				{
					fragment.hasMore = true;
					fragment.footerView.setVisibility(View.VISIBLE);
					// With a pageSize of 20, a response of 20 items moves page from 1 to 2, while
					// 12 items stops paging.
					fragment.page++;
				} else {
						fragment.hasMore = false;
						fragment.footerView.setVisibility(View.GONE);
				}
				
				fragment.feedAdapter.addAll(list);
			} else {
				ToastUtils.showToast(fragment.getHostActivity(), AppUtils2.getErrorMessage(fragment.getHostActivity(), exception, R.string.home_select_failed));
			}
			fragment.pullListView.onRefreshComplete();
			fragment.emptyHolder.loadingView.setVisibility(View.GONE);
			fragment.loadingHelper.stopAnimation();
			fragment.emptyHolder.emptyText.setVisibility(View.VISIBLE);
			fragment.loadTask = null;

		}
	}
	
	@Override
	protected final void onPreExecute() 
	{
		super.onPreExecute();
	}
}
