/*
 * Loads one page of requests for the profile's account in the background and appends them to the
 * fragment's design list through appendDesigns. The page number is fragment.designPage: page 1
 * resets the list, and any non-empty reply moves the page forward. On the UI thread it updates the
 * load-more and empty views, clears fragment.refreshTask and, when loadMode is 0, ends the
 * pull-to-refresh.
 */
package com.beldavio.chuanbang.fragment;

import android.os.AsyncTask;
import android.view.View;

import com.beldavio.chuanbang.models.WaterfallResponse;
import com.beldavio.chuanbang.network.ApiClient2;
import com.beldavio.chuanbang.network.ApiException;
import com.beldavio.chuanbang.network.CodedException;
import com.beldavio.chuanbang.network.Config;

import org.apache.http.conn.ConnectTimeoutException;

public final class LoadRequestsTask extends AsyncTask {
	final TabProfileFragment fragment;
	public LoadRequestsTask(TabProfileFragment profileFragment) {
	    super();
		this.fragment = profileFragment;
	}

	private WaterfallResponse loadRequests() {
		WaterfallResponse response2 = null;
	    // With no host activity the request is skipped and null is returned, which onPostExecute
	    // treats as nothing to show.
	    if (fragment.getHostActivity() != null) {
	        try {
				ApiClient2 client = ApiClient2.getInstance(fragment.getHostActivity());
				response2 = client.getRequests(fragment.account.userType, fragment.account.uid, fragment.designPage);
				// friendFlag is written from the background thread, before onPostExecute runs.
				fragment.friendFlag = response2.friendFlag;
			} catch (ApiException e) {
				e.printStackTrace();
			} catch (CodedException e) {
				e.printStackTrace();
			} catch (ConnectTimeoutException e) {
				e.printStackTrace();
			}
	    }				
		return response2;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return loadRequests();
	}

	@Override
	protected void onCancelled(Object result) {
		WaterfallResponse response = (WaterfallResponse) result;
		super.onCancelled(response);
		if (fragment.loadMode == 0) {
			fragment.listView.onRefreshComplete();
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		WaterfallResponse response = (WaterfallResponse) result;
		if (fragment.getHostActivity() != null && response != null) {
			if (response.items != null) {
				// Example: page 1 returning 0 items empties the list, leaves designPage at 1,
				// hides load-more and, with the adapter empty, shows the empty view.
				if (fragment.designPage == 1) {
					fragment.designList.clear();
				}
		        if (response.items.size() > 0) {
		            fragment.designPage++;
		        }
		        // A reply shorter than Config.pageSize is treated as the last page, and
		        // load-more is hidden.
		        if (response.items.size() < Config.pageSize) {
		            fragment.hasMoreDesigns = false;
		            fragment.loadMoreView.setVisibility(View.GONE);
		        }
		        fragment.appendDesigns(response.items, fragment.adapter);
				if (fragment.adapter.getCount() <= 0) {
					fragment.emptyView.setVisibility(View.VISIBLE);
				}
			}else {
				fragment.loadMoreView.setVisibility(View.GONE);
			}
		}
        // refreshTask is cleared for any result, including a null reply or a detached fragment.
        fragment.refreshTask = null;
        if (fragment.loadMode == 0) {
        	fragment.listView.onRefreshComplete();
        }
		super.onPostExecute(response);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
}
