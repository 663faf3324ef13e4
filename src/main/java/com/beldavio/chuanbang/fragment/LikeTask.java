/*
 * Sends a like request for one Suit2 in the background and reports the outcome on the UI thread.
 * doInBackground runs requestLike, which stores any thrown exception in error rather than letting
 * it escape. onPostExecute then reads error and the JSON "success" field to pick a toast, and on
 * success writes an incremented like count into the TextView passed to the constructor. Completion
 * and cancellation both set fragment.pageLoader to null.
 */
package com.beldavio.chuanbang.fragment;

import android.os.AsyncTask;
import android.widget.TextView;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.models.Suit2;
import com.beldavio.chuanbang.network.ApiClient2;
import com.beldavio.chuanbang.utils.ToastUtils;

import org.json.JSONObject;

public final class LikeTask extends AsyncTask {

	final HomeUserFrangment fragment;
	/**
	 * Set only by requestLike; when it is non-null, onPostExecute shows the failure toast and
	 * never reads the result.
	 */
	private Exception error = null;

	public LikeTask(HomeUserFrangment homeuserfrangment, Suit2 suit, TextView textview) {
		super();
		fragment = homeuserfrangment;
		error = null;
		model = suit;
		likeCountView = textview;

	}

	private Suit2 model;

	private JSONObject requestLike() {
		JSONObject dataJson = null;
		try {
			dataJson = ApiClient2.getInstance(fragment.getHostActivity()).likeSuit(model);
		} catch (Exception e) {
			e.printStackTrace();
			error = e;
		}
		return dataJson;
	}

	private TextView likeCountView;

	protected final Object doInBackground(Object aobj[]) {
		return requestLike();
	}

	protected final void onPostExecute(Object value) {
		JSONObject result = (JSONObject) value;
		super.onPostExecute(result);
		// Cleared before any branch runs, so the fragment's pageLoader is reset whether the like
		// succeeded, was refused or failed.
		fragment.pageLoader = null;
		if (error == null) {
			if (result.optInt("success") == 1) {
				ToastUtils.showToastResId2(fragment.getHostActivity(),
						R.string.suit_like_succeed);
				// Shows the stored count plus one without changing model.likes. For example, likes
				// "12" displays 13, and a second successful like would still display 13.
				String likeText = fragment.getResources().getString(
						R.string.likes_count,new Object[] { String.valueOf(Integer.parseInt(model.likes) + 1) });
				likeCountView.setText(likeText);
			} else {
				ToastUtils.showToast(fragment.getHostActivity(),
						result.optString("msg"));
			}

		} else {
			ToastUtils.showToastResId2(fragment.getHostActivity(),
					R.string.suit_like_failed);
		}

	}

	protected final void onPreExecute() {
		super.onPreExecute();

	}

	protected final void onCancelled(Object obj) {

		fragment.pageLoader = null;
	}

}
