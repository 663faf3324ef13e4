/*
 * Loads one page of the designer circle feed in the background and merges it into the fragment's
 * circleAdapter on the main thread. The fragment's feedSource.code picks the API list (0 common, 1
 * notices, 2 special), and pageNumber picks the page. flushTime is passed through for codes 0 and
 * 1. On page 1 the list is rebuilt, with an optional flipper row and notice row ahead of the
 * posts, and pageNumber advances only after a full page. Both completion and cancellation end the
 * refresh indicator and call clearLoadTask.
 */
package com.beldavio.chuanbang.fragment;

import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.beldavio.chuanbang.MainActivity;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.models.CircleNewsResponse;
import com.beldavio.chuanbang.network.ApiClient2;
import com.beldavio.chuanbang.network.Config;
import com.beldavio.chuanbang.utils.AppPrefs;
import com.beldavio.chuanbang.utils.AppUtils2;
import com.beldavio.chuanbang.utils.ToastUtils;

import java.util.ArrayList;

public final class CircleListTask extends AsyncTask<Void, Long, CircleNewsResponse> {
    /**
     * Set by loadCircleList on failure; onPostExecute checks it before touching the result.
     */
    Exception exception;
    final TabDesignerCircleFragment fragment;

	public CircleListTask(TabDesignerCircleFragment paramTabDesignerSelectionFragment) {
		this.fragment = paramTabDesignerSelectionFragment;
		exception = null;
	}

	private CircleNewsResponse loadCircleList() {
		CircleNewsResponse result = null;
		try {
			if (fragment.feedSource.code ==0) {//common circle
				if (this.fragment.pageNumber == 1) {
					// Page 1 starts from the flush time saved in AppPrefs. Later pages reuse the
					// value already on the fragment, so all pages of one refresh share it.
					this.fragment.flushTime = AppPrefs.getCircleFlushTime();
				}
				result = ApiClient2.getInstance(fragment.getHostActivity()).getNewsList(this.fragment.pageNumber, "circle_news_list", this.fragment.flushTime);
			} else if (fragment.feedSource.code ==2){//special
				result = ApiClient2.getInstance(fragment.getHostActivity()).getNewsList(this.fragment.pageNumber, "circle_news_special", "");
			} else if (fragment.feedSource.code == 1){//notices
				result = ApiClient2.getInstance(fragment.getHostActivity()).getNewsList(this.fragment.pageNumber, "circle_notice_list", this.fragment.flushTime);
			}
		} catch (Exception e) {
			e.printStackTrace();
			exception = e;
		}
		return result;
	}

	@Override
	protected final CircleNewsResponse doInBackground(Void... params) {
		return loadCircleList();
	}

	@Override
	protected final void onCancelled(CircleNewsResponse result) {
		fragment.listView.onRefreshComplete();
		this.fragment.emptyViewHolder.loadingView.setVisibility(View.GONE);
		this.fragment.loadingAnimator.stopAnimation();
		this.fragment.emptyViewHolder.emptyView.setVisibility(View.VISIBLE);
		TabDesignerCircleFragment.clearLoadTask(fragment);
		super.onCancelled(result);
	}

	@Override
	protected final void onPostExecute(CircleNewsResponse result) {
		super.onPostExecute(result);
		// Holds fragment.lock while the adapter and paging fields change.
		synchronized(fragment.lock) {

			if (exception == null) {
				if (result.isOk()) {
					ArrayList items = new ArrayList();
					if (fragment.pageNumber == 1) {
						// Page 1 replaces the list, so clearing must happen before the new rows
						// are added.
						fragment.circleAdapter.clear();
						if ((fragment.feedSource.code == 0) && !TextUtils.isEmpty(result.flushTime)) {
							AppPrefs.setCircleFlushTime(result.flushTime);
						}
						if (result.specialPic != null) {
							// The single SpecialPic is wrapped in an ArrayList because
							// CircleItemAdapter treats any ArrayList item as the flipper row.
							ArrayList flipItems = new ArrayList();
							flipItems.add(result.specialPic);
							items.add(flipItems);
						}
						// A notice row and badge state 1 are added only when newFlag is non-empty
						// and not "0". The badge is set only when the host is MainActivity.
						if ((result.dpqNotice != null) && (!TextUtils.isEmpty(result.dpqNotice.newFlag)) &&!"0".equals(result.dpqNotice.newFlag)) {
							items.add(result.dpqNotice);
							FragmentActivity activity = fragment.getActivity();
							if (activity != null && activity instanceof MainActivity){
								((MainActivity)activity).setBadgeState(1);
							}
						}
					}
					items.addAll(result.circleNews);
					fragment.circleAdapter.addAll(items);
					//判断是否可以加载更多
					if (result.circleNews.size() >= Config.pageSize) {
						fragment.canLoadMore = true;
						fragment.loadMoreView.setVisibility(View.VISIBLE);
						// Example: if Config.pageSize posts arrive on page 1, pageNumber becomes 2
						// and load-more stays on. Fewer posts turn load-more off and leave
						// pageNumber unchanged.
						fragment.pageNumber += 1;
					} else {
						fragment.canLoadMore = false;
						fragment.loadMoreView.setVisibility(View.GONE);
					}

				} else {
					// The server message fills the placeholder in the home_select_failed string.
					ToastUtils.showToast(fragment.getHostActivity(), fragment.getString(R.string.home_select_failed, new Object[] { result.message }));
				}
			} else {
				ToastUtils.showToast(fragment.getHostActivity(), AppUtils2.getErrorMessage(fragment.getHostActivity(), exception, R.string.home_select_failed));
			}

			fragment.listView.onRefreshComplete();
			this.fragment.emptyViewHolder.loadingView.setVisibility(View.GONE);
			this.fragment.loadingAnimator.stopAnimation();
			this.fragment.emptyViewHolder.emptyView.setVisibility(View.VISIBLE);
			TabDesignerCircleFragment.clearLoadTask(fragment);
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
