/*
 * Loads one page of the home waterfall feed on a background thread and merges it into the
 * fragment's list. requestList asks the API for fragment.page and catches any exception into
 * error. onPostExecute holds fragment.lock while it clears the adapter for page 1, appends the
 * results, updates the paging state and sets the title. It then ends the pull-refresh and the
 * loading animation and clears fragment.loadTask, whether the load succeeded or failed.
 * onCancelled does the same UI reset but leaves the data alone.
 */
package com.beldavio.chuanbang.fragment;

import android.os.AsyncTask;
import android.view.View;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.models.TaggedList;
import com.beldavio.chuanbang.network.ApiClient2;
import com.beldavio.chuanbang.network.Config;
import com.beldavio.chuanbang.utils.AppUtils2;
import com.beldavio.chuanbang.utils.ToastUtils;

public final class HomeSelectTask extends AsyncTask<Object, Object, TaggedList> {

	final TabHomeNewFragment fragment;

	Exception error = null;

	public HomeSelectTask(TabHomeNewFragment fragment) {
		super();

		this.fragment = fragment;
	}

	private TaggedList requestList() {
		TaggedList result = null;
		try {
			// The page is read from the fragment when the task runs, so fragment.page must already
			// hold the page wanted; the second argument is always 0 here.
			result = ApiClient2.getInstance(this.fragment.getHostActivity()).getWaterfall(fragment.page, 0);
		} catch (Exception e) {
			e.printStackTrace();
			error = e;
		}
		return result;
	}

	@Override
	protected final TaggedList doInBackground(Object... params) {
		return requestList();
	}

	@Override
	protected final void onCancelled(TaggedList result) {
		fragment.pullListView.onRefreshComplete();

		fragment.emptyHolder.loadingView.setVisibility(View.GONE);
		fragment.loadingController.stopAnimation();
		fragment.emptyHolder.emptyView.setVisibility(View.VISIBLE);

		fragment.loadTask = null;
		super.onCancelled(result);
	}

	@Override
	protected final void onPostExecute(TaggedList result) {
		super.onPostExecute(result);
		// Holding fragment.lock keeps the clear, append and page update from interleaving with
		// other code that synchronizes on the same lock.
		synchronized (fragment.lock) {
			if (error == null) {
				// Page 1 is a fresh load, so the old items are dropped before the new ones are
				// appended.
				if (fragment.page == 1) {
					fragment.feedAdapter.clearItems();
				}

				// A page of at least Config.pageSize items counts as full: the footer shows
				// and page advances. A shorter page hides the footer and leaves page unchanged.
				if (result.size() >= Config.pageSize) {
					fragment.loaded = true;
					fragment.footerView.setVisibility(View.VISIBLE);
					fragment.page++;
				} else {
					fragment.loaded = false;
					fragment.footerView.setVisibility(View.GONE);
				}

				fragment.feedAdapter.appendItems(result);
				// 更改title
				if(result.getTag() instanceof  String){
					fragment.titleView.setText((String) result.getTag());
				}else
					fragment.titleView.setText("首页精选");
			} else {
				ToastUtils.showToast(fragment.getHostActivity(), AppUtils2.getErrorMessage(fragment.getHostActivity(), error, R.string.home_select_failed));
			}

			// 刷新上拉，下拉状态
			fragment.pullListView.onRefreshComplete();
			fragment.emptyHolder.loadingView.setVisibility(View.GONE);
			fragment.loadingController.stopAnimation();
			fragment.emptyHolder.emptyView.setVisibility(View.VISIBLE);

			// loadTask is set back to null after every completion, just as onCancelled does after
			// a cancellation.
			fragment.loadTask = null;
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

}
