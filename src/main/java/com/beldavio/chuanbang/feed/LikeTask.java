/*
 * Sends one like request for a suit off the UI thread and applies the answer back on it. While the
 * task runs, adapter.likeTask points to it; onPostExecute and onCancelled reset it to null so a
 * later tap can start a new request. On success, the suit's like count and liked flag change in
 * place and the adapter redraws. Otherwise a toast shows the server message or an error text.
 */
package com.beldavio.chuanbang.feed;

import android.os.AsyncTask;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.models.Suit2;
import com.beldavio.chuanbang.network.ApiClient2;
import com.beldavio.chuanbang.utils.AppUtils2;

import org.json.JSONObject;

public final class LikeTask extends AsyncTask<Object, Object, JSONObject> {
	final HomeFeedAdapter adapter;
	private Suit2 suit;
	private Exception error = null;

	public LikeTask(HomeFeedAdapter adapter, Suit2 suit) {
		this.adapter = adapter;
		this.suit = suit;
	}

	private JSONObject requestLike() {
		JSONObject result = null;
		try {
			 // A failure is stored in error instead of being thrown, so doInBackground returns
			 // null and onPostExecute chooses its branch by error.
			 result = ApiClient2.getInstance(adapter.activity).likeSuit(suit);
		} catch (Exception e) {
			e.printStackTrace();
			this.error = e;
		}
		return result;
	}

	protected final JSONObject doInBackground(Object[] params) {
		JSONObject result = requestLike();
		return result;
	}

	protected final void onCancelled(JSONObject result) {
		adapter.likeTask = null;
	}

	protected final void onPostExecute(JSONObject result) {
		super.onPostExecute(result);
		// The flag is reset before the branches, so every outcome frees the next tap.
		adapter.likeTask = null;
		if (error == null) {
			// optInt gives 0 for a missing key, so only an explicit 1 counts as success.
			if (result.optInt("success") == 1) {
				// likes is held as a string: "12" becomes "13". A non-numeric value throws
				// NumberFormatException.
				suit.likes = String.valueOf(Integer.parseInt(suit.likes) + 1);
				suit.liked = "1";
				adapter.notifyDataSetChanged();
			} else {
				this.adapter.activity.showToast(result.optString("msg"));
			}
		}else{
			this.adapter.activity.showToast(AppUtils2.getErrorMessage(adapter.activity.getApplicationContext(), error, R.string.suit_like_failed));
		}
	}

	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
