/*
 * Sends a like for one Suit2 on a background thread and, on success, updates the in-memory feed so
 * the change shows without a reload. Any exception from the API is kept in error, and
 * onPostExecute then shows a toast built from either the exception or the server's msg. Both
 * completion and cancellation set adapter.feedHolder back to null, and LikeClickListener checks
 * that field before starting another task.
 */
package com.beldavio.chuanbang.fragment;

import android.os.AsyncTask;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.models.OwnerResponse;
import com.beldavio.chuanbang.models.Suit2;
import com.beldavio.chuanbang.models.UserInfo;
import com.beldavio.chuanbang.models.WaterfallItem;
import com.beldavio.chuanbang.network.ApiClient2;
import com.beldavio.chuanbang.utils.AccountUtils;
import com.beldavio.chuanbang.utils.AppUtils2;

import org.json.JSONObject;

public final class LikeTask3 extends AsyncTask<Object, Object, JSONObject> {

	final HomeFeedAdapter adapter;

	private Suit2 comment;

	private WaterfallItem item;

	private Exception error = null;

	public LikeTask3(HomeFeedAdapter adapter, WaterfallItem item, Suit2 comment) {
		super();

		this.adapter = adapter;
		this.item = item;
		this.comment = comment;

	}

	private JSONObject requestLike() {
		JSONObject result = null;
		try {
			result = ApiClient2.getInstance(this.adapter.activity).likeSuit(comment);
		} catch (Exception e) {
			e.printStackTrace();
			error = e;
		}
		return result;
	}

	@Override
	protected final JSONObject doInBackground(Object... params) {
		return requestLike();
	}

	@Override
	protected final void onCancelled(JSONObject result) {
		this.adapter.feedHolder = null;
	}

	@Override
	protected final void onPostExecute(JSONObject result) {
		super.onPostExecute(result);
		this.adapter.feedHolder = null;

		if (error != null) {
			adapter.activity.showToast(AppUtils2.getErrorMessage(this.adapter.activity.getApplicationContext(), error, R.string.suit_like_failed));
		} else {
			if (result.optInt("success") == 1) {
				// likes holds a decimal string, so "12" becomes "13"; a non-numeric value makes
				// parseInt throw NumberFormatException.
				comment.likes = String.valueOf(Integer.parseInt(comment.likes) + 1);
				comment.liked = "1";
				UserInfo userInfo = AccountUtils.loadAccount();
				// With no stored account, the count and liked flag still change, but no entry is
				// added to comments.
				if (userInfo != null) {
					OwnerResponse ownerComment = new OwnerResponse();
					ownerComment.status = "1";
					ownerComment.suitId = comment.suitId;
					ownerComment.ownerInfo = userInfo;
					// Inserting at index 0 puts the current user first in comments, so
					// FeedTagFirstListener now opens this user's account.
					item.comments.add(0, ownerComment);
				}
				adapter.notifyDataSetChanged();
			} else adapter.activity.showToast(result.optString("msg"));
		}

	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();

	}

}
