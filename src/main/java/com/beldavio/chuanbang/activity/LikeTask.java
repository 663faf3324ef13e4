/*
 * Sends a like for one suit on a background thread and updates the match screen with the result.
 * The task clears MatchActivity.likeTask when it finishes or is cancelled, so the activity can
 * tell whether a like is in flight. On a success flag of 1, the suit's like count is raised
 * locally and written into the visible pager page. Otherwise a toast shows the server's message or
 * an error text.
 */
package com.beldavio.chuanbang.activity;

import android.os.AsyncTask;
import android.view.View;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.SuitListHolder;
import com.beldavio.chuanbang.models.Suit2;
import com.beldavio.chuanbang.network.ApiClient2;
import com.beldavio.chuanbang.utils.AccountUtils;
import com.beldavio.chuanbang.utils.AppUtils2;

import org.json.JSONObject;

public final class LikeTask extends AsyncTask {
	private Exception error = null;
	private Suit2 request;
	final MatchActivity activity;

	public LikeTask(MatchActivity activity, Suit2 request) {
		this.activity = activity;
		this.request = request;
	}

	/**
	 * Any exception is kept in error and null is returned, so onPostExecute can choose the error
	 * toast.
	 */
	private JSONObject requestLike() {
		JSONObject json = null;

		try {
			final ApiClient2 client = ApiClient2.getInstance(activity);

			json = client.likeSuit(request);
		} catch (Exception e) {
			e.printStackTrace();
			error = e;
		}

		return json;
	}

	@Override
	protected final void onCancelled(Object result) {
		activity.likeTask = null;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return requestLike();
	}

	@Override
	protected final void onPostExecute(Object respone) {
		JSONObject json = (JSONObject) respone;
		super.onPostExecute(json);
		activity.likeTask = null;
		if (error == null) {
			// optInt gives 0 when the key is missing, which takes the server-message branch.
			int success = json.optInt("success");
			if (success == 1) {
				if (request != null
						&& activity.match.suits != null
						&& activity.match.suits.size() > 0) {
					int position = activity.match.findDisplayPosition(request.suitId,
							AccountUtils.getAccountId());
					// likes is kept as a string, so "12" becomes "13" here.
					request.likes = String.valueOf(Integer
							.parseInt(request.likes) + 1);
					// The pager page at the suit's position is wrapped in a new holder only to
					// update its like label.
					View view = activity.viewPager.findViewWithTag(position);
					SuitListHolder suitHolder = new SuitListHolder(view);
					suitHolder.likesText.setText(activity.getString(
							R.string.likes_count, request.likes));
				}
			} else {
				activity.showToast(json.optString("msg"));
			}
		} else {
			activity.showToast(AppUtils2.getErrorMessage(
					activity.getApplicationContext(), error,
					R.string.suit_like_failed));
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
