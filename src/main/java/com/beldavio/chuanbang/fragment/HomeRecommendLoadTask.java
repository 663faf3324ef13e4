/*
 * Loads one page of the waterfall feed for fragment.page and appends it to fragment.items. Page 1
 * uses the full loading view, while later pages use the load-more footer. An exception in
 * doInBackground is kept in lastException and shown as a toast in onPostExecute, which then leaves
 * the list unchanged. onPostExecute and onCancelled both stop the refresh spinner, clear
 * fragment.loadTask and hide the loading view.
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

final class HomeRecommendLoadTask extends AsyncTask {

    final HomeRecommendFrangment fragment;
    private Exception lastException = null;

    public HomeRecommendLoadTask(HomeRecommendFrangment fragment) {
	this.fragment = fragment;
    }

    @Override
    protected final void onPreExecute() {
	super.onPreExecute();
	// Page 1 is a first load or a refresh, so the full loading view is shown; later pages show
	// only the footer.
	if (fragment.page == 1) {
	    fragment.listHolder.loadingView.setVisibility(View.VISIBLE);
	    fragment.loadMoreView.setVisibility(View.GONE);
	} else {
	    fragment.listHolder.loadingView.setVisibility(View.GONE);
	    fragment.loadMoreView.setVisibility(View.VISIBLE);
	}

	if (fragment.emptyView != null)
	    fragment.emptyView.setVisibility(View.GONE);
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
	return loadRecommendList();
    }

    @Override
    protected final void onPostExecute(Object result) {
	ArrayList list = (ArrayList) result;
	super.onPostExecute(list);

	fragment.refreshLayout.setRefreshing(false);
	// Cleared before the result is checked, so another load can start even after an error.
	fragment.loadTask = null;
	if (fragment.listHolder.loadingView != null)
	    fragment.listHolder.loadingView.setVisibility(View.GONE);

	// lastException is set only when getWaterfall threw, and then list is null; this check keeps
	// list from being dereferenced.
	if (lastException != null)
	    ToastUtils.showToast(fragment.getHostActivity(),
		    AppUtils2.getErrorMessage(fragment.getHostActivity(),
			    lastException, R.string.message_query_failed));
	else {
	    // On page 1 the old entries are replaced rather than appended to.
	    if (fragment.page == 1) {
		fragment.items.clear();
	    }
	    // Example: page 1 returning entries moves page to 2; an empty result leaves page where it
	    // was.
	    if (list.size() > 0) {
		fragment.page++;
	    }
	    // Fewer entries than Config.pageSize counts as the last page and turns load more off.
	    if (list.size() < Config.pageSize) {
		fragment.hasMore = false;
		fragment.loadMoreView.setVisibility(View.GONE);
	    } else
		fragment.loadMoreView.setVisibility(View.VISIBLE);
	    fragment.items.addAll(list);
	    fragment.adapter.notifyDataSetChanged();
	}
    }

    private ArrayList loadRecommendList() {
	ArrayList list = null;
	try {
	    list = ApiClient2.getInstance(fragment.getHostActivity())
		    .getWaterfall(fragment.page, 2);
	} catch (Exception e) {
	    e.printStackTrace();
	    lastException = e;
	}
	return list;
    }

    @Override
    protected final void onCancelled() {
	// onPostExecute does not run after a cancel, so the same cleanup is repeated here.
	fragment.refreshLayout.setRefreshing(false);
	fragment.loadTask = null;
	if (fragment.listHolder.loadingView != null)
	    fragment.listHolder.loadingView.setVisibility(View.GONE);
    }
}
