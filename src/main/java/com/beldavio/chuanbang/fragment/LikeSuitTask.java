/*
 * Sends a like for one suit in the background and reports the result on the UI thread. An
 * exception from the API call is kept in a field and turns into a failure toast. Otherwise the
 * reply's success field decides between a success toast with the count raised by one and a toast
 * of the server's msg text. The task shares fragment.pageLoader with LikeClickListener2 and
 * empties it on completion or cancellation, so another like can start.
 */
package com.beldavio.chuanbang.fragment;

import android.os.AsyncTask;
import android.widget.TextView;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.models.Suit2;
import com.beldavio.chuanbang.network.ApiClient2;
import com.beldavio.chuanbang.utils.ToastUtils;

import org.json.JSONObject;

public final class LikeSuitTask extends AsyncTask {
	private Suit2 suit;
	/**
	 * Written on the background thread in like() and read in onPostExecute after doInBackground
	 * has returned.
	 */
	private Exception exception = null;
	private TextView likesText;
	final HomeRecommendFrangment fragment;

	public LikeSuitTask(HomeRecommendFrangment recommendFragment, Suit2 suit, TextView likesText2) {
		super();
		this.fragment = recommendFragment;
		this.suit = suit;
		this.likesText = likesText2;
	}
	
	private JSONObject like() {
		JSONObject response = null;
		try {
			ApiClient2 client = ApiClient2.getInstance(fragment.getHostActivity());
			response = client.likeSuit(suit);
		} catch (Exception e) {
			e.printStackTrace();
			exception = e;
		}
		return response;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return like();
	}

	@Override
	protected void onCancelled(Object result) {
		// Freeing pageLoader here lets a later tap start a new like after a cancel.
		fragment.pageLoader = null;
	}

	@Override
	protected void onPostExecute(Object result) {
		JSONObject response = (JSONObject) result;
		super.onPostExecute(response);
		// Cleared before the result is examined, so each outcome, success or failure, frees the
		// slot.
		fragment.pageLoader = null;
		if (exception == null) {
			int code= response.optInt("success");
			if (code == 1) {
				ToastUtils.showToastResId2(fragment.getHostActivity(), R.string.suit_like_succeed);
				// The text shows suit.likes plus one, and suit.likes is updated to match. "12"
				// becomes 13, and a later like gives 14.
				int likes = Integer.parseInt(suit.likes);
				likes += 1;
				suit.likes = String.valueOf(likes);
				likesText.setText(fragment.getResources()
						.getString(R.string.likes_count, String.valueOf(likes)));
			}else {
				// A reply whose success is not 1 shows the server's msg text as it was sent.
				ToastUtils.showToast(fragment.getHostActivity(), response.optString("msg"));
			}
		}else {
			ToastUtils.showToastResId2(fragment.getHostActivity(), R.string.suit_like_failed);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
}
