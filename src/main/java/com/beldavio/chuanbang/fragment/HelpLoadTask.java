/*
 * Fetches one page of help requests for fragment.page on a worker thread and merges it into
 * fragment.adapter on the UI thread. onPreExecute hides the loading view and shows the loading
 * text. onPostExecute stops the refresh spinner and restores the loading view with the empty-list
 * text. On page 1 it clears the adapter before adding. A non-empty page advances fragment.page,
 * while an empty or failed page stops load more and shows a toast.
 */
package com.beldavio.chuanbang.fragment;

import android.os.AsyncTask;
import android.view.View;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.network.ApiClient2;
import com.beldavio.chuanbang.network.ApiException;
import com.beldavio.chuanbang.network.CodedException;
import com.beldavio.chuanbang.utils.ToastUtils;

import java.util.ArrayList;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * Loads the help request list for fragment.page into the adapter, then always clears
 * fragment.loadTask.
 */
public final class HelpLoadTask extends AsyncTask {

    final TabHelpFragment fragment;

    public HelpLoadTask(TabHelpFragment fragment) {
	this.fragment = fragment;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
	return loadHelpList();
    }

    @Override
    protected final void onPostExecute(Object result) {
	ArrayList list = (ArrayList) result;
	super.onPostExecute(list);

	// With no host activity, no views are touched.
	if (fragment.getHostActivity() != null) {
	    fragment.refreshLayout.setRefreshing(false);

	    if (fragment.holder.loadingView != null)
		fragment.holder.loadingView.setVisibility(View.VISIBLE);
	    if (fragment.holder.loadingText != null)
		fragment.holder.loadingText.setText(R.string.empty_race);

	    if (list != null) {
		// Page 1 is a fresh load, so earlier rows are dropped before the new ones are added.
		if (fragment.page == 1) {
		    if (!fragment.loading) {
			fragment.loading = false;
			fragment.loadMoreView.setVisibility(View.GONE);
		    }
		    fragment.adapter.clearItems();
		}
		// Example: page 1 returning 20 entries replaces the rows, and page becomes 2 for the next
		// call; an empty page leaves page unchanged.
		if (list.size() > 0) {
		    ++fragment.page;
		    fragment.adapter.addItems(list);
		} else {
		    ToastUtils.showToastResId2(fragment.getHostActivity(),
			    R.string.noinfo);
		    fragment.loading = false;
		    fragment.loadMoreView.setVisibility(View.GONE);
		}
		// Checked after either branch, so the empty view appears whenever the adapter ends up with
		// no rows.
		if (fragment.adapter.getCount() <= 0)
		    fragment.emptyView.setVisibility(View.VISIBLE);
	    } else {
		// A null list comes from one of the three exceptions caught in loadHelpList, or from
		// getRequestList returning null.
		ToastUtils.showToastResId2(fragment.getHostActivity(),
			R.string.noinfo);
		fragment.loadMoreView.setVisibility(View.GONE);
		fragment.loading = false;
	    }
	}

	// Runs even without a host activity, so every execution clears loadTask.
	fragment.loadTask = null;
    }

    @Override
    protected final void onPreExecute() {
	super.onPreExecute();
	// The same views are reset in onPostExecute, so each load ends with the loading view visible
	// again.
	if (fragment.holder.loadingView != null)
	    fragment.holder.loadingView.setVisibility(View.GONE);
	if (fragment.holder.loadingText != null)
	    fragment.holder.loadingText.setText(R.string.loading);
    }

    /**
     * Only ApiException, CodedException and ConnectTimeoutException are caught; any other
     * exception propagates out of doInBackground.
     */
    private ArrayList loadHelpList() {
	ArrayList list = null;
	try {
	    list = ApiClient2.getInstance(fragment.getHostActivity())
		    .getRequestList(fragment.page);
	} catch (ApiException e) {
	    e.printStackTrace();
	} catch (CodedException e) {
	    e.printStackTrace();
	} catch (ConnectTimeoutException e) {
	    e.printStackTrace();
	}
	return list;
    }
}
