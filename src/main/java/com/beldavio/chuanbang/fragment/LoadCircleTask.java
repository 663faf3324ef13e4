/*
 * Fetches one page of a designer's circle posts in the background and appends them to the
 * fragment's DesignerCircleAdapter. The request uses the logged-in user's uid, the viewed
 * account's uid and fragment.designerPage. Page 1 empties or creates the adapter, and a full page
 * moves designerPage forward for the next load. Result handling runs under fragment.loadLock. The
 * task sets fragment.loadMoreTask back to null on completion or cancellation and ends the
 * pull-to-refresh when loadMode is 1.
 */
package com.beldavio.chuanbang.fragment;

import android.os.AsyncTask;
import android.view.View;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.models.CircleNews;
import com.beldavio.chuanbang.models.CircleNewsResponse;
import com.beldavio.chuanbang.models.UserInfo;
import com.beldavio.chuanbang.network.ApiClient2;
import com.beldavio.chuanbang.network.Config;
import com.beldavio.chuanbang.utils.AccountUtils;
import com.beldavio.chuanbang.utils.AppUtils2;
import com.beldavio.chuanbang.utils.ToastUtils;

import java.util.ArrayList;

/**
 * Background task to load circle news from server.
 */
public final class LoadCircleTask extends AsyncTask {
	
	Exception exception = null;
	final TabProfileFragment fragment;
	
	public LoadCircleTask(TabProfileFragment myCircleFragment) {
		super();
		this.fragment = myCircleFragment;
	}
			
	private CircleNewsResponse loadCircleNews() {
        CircleNewsResponse response = null;		
		// The account is loaded on each run, not cached, so the request uses whoever is logged in
		// when it runs.
		UserInfo currentUser = AccountUtils.loadAccount();
		try {
			ApiClient2 client = ApiClient2.getInstance(fragment.getHostActivity());
			response = client.getDesignerNews(currentUser.uid, fragment.account.uid, fragment.designerPage);
		} catch (Exception e) {
			e.printStackTrace();
			// Kept for onPostExecute, which turns it into an error toast through
			// AppUtils2.getErrorMessage.
			exception = e;
		}
		return response;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return loadCircleNews();
	}

	@Override
	protected void onCancelled(Object result) {
		CircleNewsResponse response = (CircleNewsResponse) result;
		if (fragment.loadMode == 1) {
			fragment.listView.onRefreshComplete();
		}
		fragment.loadMoreTask = null;
		super.onCancelled(response);
	}
	@Override
	protected void onPostExecute(Object result) {
		CircleNewsResponse response = (CircleNewsResponse) result;
		super.onPostExecute(response);
		synchronized (fragment.loadLock) {
			if (exception == null) {
				if (response.isOk()) {					
					ArrayList dataTmp = new ArrayList<CircleNews>();
					// Page 1 means a fresh load: an existing adapter is emptied, otherwise a new
					// one is made with the fragment's autoLoad flag. Later pages add to the
					// current adapter.
					if (fragment.designerPage == 1) {
						if (fragment.designerLoader != null) {
							fragment.designerLoader.clear();
						}else {
							fragment.designerLoader = new DesignerCircleAdapter(fragment, fragment.getHostActivity(), new ArrayList<CircleNews>(), fragment.autoLoad);
						}						
					}
					dataTmp.addAll(response.circleNews);
					fragment.designerLoader.addAll(dataTmp);
					// Only a full page of at least Config.pageSize items moves designerPage
					// forward and keeps load-more visible. A shorter page ends paging.
					if (response.circleNews.size() >= Config.pageSize) {						
						fragment.hasMoreDesigners = true;
						fragment.loadMoreView.setVisibility(View.VISIBLE);
						fragment.designerPage++;
					}else {
						fragment.hasMoreDesigners = false;
						fragment.loadMoreView.setVisibility(View.GONE);
					}
				}else {
					// A reply that is not ok shows the server's message inside the
					// my_circle_failed string.
					ToastUtils.showToast(fragment.getHostActivity(),
							fragment.getHostActivity().getResources()
									.getString(R.string.my_circle_failed, response.message));
				}
			}else {
				ToastUtils.showToast(fragment.getHostActivity(), AppUtils2.getErrorMessage(fragment.getHostActivity(), exception, 
						R.string.my_circle_failed));
			}
			// This runs after success, a server failure or an exception alike, so the refresh
			// spinner stops and a new load can start.
			if (fragment.loadMode == 1) {
				fragment.listView.onRefreshComplete();
			}
			fragment.loadMoreTask = null;
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
