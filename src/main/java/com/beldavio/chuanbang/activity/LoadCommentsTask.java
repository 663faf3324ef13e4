/*
 * Fetches one page of comments for activity.suit and merges them into the comments list.
 * activity.page is both the page requested and the cursor advanced on success: page 1 replaces the
 * list, while later pages append. On success, failure or cancel, the dialog in dataSource is
 * dismissed, and finishLoading and onRefreshComplete end the refresh state.
 */
package com.beldavio.chuanbang.activity;

import android.os.AsyncTask;
import android.view.View;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.network.ApiClient2;
import com.beldavio.chuanbang.network.Config;
import com.beldavio.chuanbang.utils.AppUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LoadCommentsTask extends AsyncTask<Void, Void, JSONObject> {
	
	private Exception error = null;
	
	final CommentsActivity activity;
	public LoadCommentsTask(CommentsActivity activity) {
		this.activity = activity;
	} // LoadCommentsTask
	
	/**
	 * Exceptions are kept in error and the response stays null, so onPostExecute takes the error
	 * branch instead of reading it.
	 */
	private JSONObject loadComments() {
		JSONObject response = null;
		try {
			response = ApiClient2.getInstance(activity).listSuitComments(activity.suit, activity.page);
		} catch (Exception e) {
			e.printStackTrace();
			error = e;
		} // try
		return response;
	} // loadComments
	
	@Override
	protected final JSONObject doInBackground(Void... params) {
		return loadComments();
	} // doInBackground
	
	@Override
	protected final void onCancelled(JSONObject response) {
		if (activity.dataSource != null) {
			activity.dataSource.dismiss();
		} // if
		activity.finishLoading();
		activity.listView.onRefreshComplete();
	} // onCancelled

	@Override
	protected final void onPostExecute(JSONObject response) {
		super.onPostExecute(response);
		if (error == null) {
			if (response.optInt("success") == 1) {
				JSONArray jsonArray = response.optJSONArray("comments");
				if (jsonArray != null) {
					List<com.beldavio.chuanbang.models.Suit> suitList = new ArrayList<com.beldavio.chuanbang.models.Suit>();
					// An entry that fails to parse is logged and skipped, so a page can yield
					// fewer items than the array holds.
					for (int index = 0; index < jsonArray.length(); index++) {
						try {
							JSONObject jsonObject = jsonArray.getJSONObject(index);
							com.beldavio.chuanbang.models.Suit suit = com.beldavio.chuanbang.models.Suit.fromJson(jsonObject);
							suitList.add(suit);
						} catch (JSONException e) {
							e.printStackTrace();
						} // try
					} // for
					// 清除数据
					if (activity.page == 1) {
						activity.commentAdapter.clear();
					} // if
					// The page counter advances only when something arrived, so an empty page is
					// requested again the next time.
					if (suitList.size() > 0) {
						activity.page++;
					} // if
					// fewer items than a full page: no more to load
					if (suitList.size() < Config.pageSize) {
						activity.markNoMoreData();
						activity.loadMoreFooter.setVisibility(View.GONE);
					} // if
					activity.commentAdapter.addAll(suitList);
					activity.loadingHelper.loadingText.setText(R.string.empty);
					activity.loadingHelper.loadingView.setVisibility(View.INVISIBLE);
					activity.pullRefreshHelper.stopAnimation();
				} // if
			} else {
				String errorMessage = response.optString("msg");
				activity.showToast(errorMessage);
			} // if
		} else {
			activity.showToast(AppUtils2.getErrorMessage(activity.getApplicationContext(), error, R.string.comment_query_failed));
		} // if
		if (activity.dataSource != null) {
			activity.dataSource.dismiss();
		} // if
		activity.finishLoading();
		activity.listView.onRefreshComplete();
	} // onPostExecute
	
	@Override
    protected final void onPreExecute() {
		super.onPreExecute();
		// Only closes a dialog left open; this task shows none of its own.
		if (activity.dataSource != null) {
			activity.dataSource.dismiss();
		} // if
	} // onPreExecute

} // LoadCommentsTask
