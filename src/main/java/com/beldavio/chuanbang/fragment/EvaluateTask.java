/*
 * Submits feedback for a suit in the background through ApiClient2.submitSuitFeedback and updates
 * the profile list on the UI thread. The worker catches any exception into a field, and
 * onPostExecute uses it to choose between the server reply and an error toast. The fragment's
 * dataLoader reference is cleared on completion and on cancellation.
 */
package com.beldavio.chuanbang.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.models.Suit2;
import com.beldavio.chuanbang.models.WaterfallItem;
import com.beldavio.chuanbang.network.ApiClient2;
import com.beldavio.chuanbang.utils.AppUtils2;
import com.beldavio.chuanbang.utils.ToastUtils;

import java.util.Iterator;

import org.json.JSONObject;

public final class EvaluateTask extends AsyncTask {
	final TabProfileFragment fragment;

	private Exception exception = null;

	private String content;

	private String userId;

	private JSONObject requestEvaluate() {
		JSONObject result = null;
		try {
			result = ApiClient2.getInstance(this.fragment.getHostActivity()).submitSuitFeedback(
					this.userId, this.content);
		} catch (Exception e) {
			e.printStackTrace();
			exception = e;
		}
		return result;
	}

	/**
	 * targetId is the suit id. onPostExecute matches it against suitId to mark the local copy as
	 * evaluated.
	 */
	public EvaluateTask(TabProfileFragment fragment, String targetId,
			String content) {
		this.fragment = fragment;
		this.userId = targetId;
		this.content = content;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return requestEvaluate();
	}

	@Override
	protected final void onCancelled(Object result) {
		fragment.dataLoader = null;
	}

	@Override
	protected final void onPostExecute(Object result) {

		JSONObject response = (JSONObject) result;
		super.onPostExecute(response);
		Activity activity = fragment.getHostActivity();
		// Cleared before the activity check, so the task counts as finished even when the fragment
		// has lost its activity.
		fragment.dataLoader = null;
		if (activity == null) {
			return;
		}
		// When no exception occurred, every suit in designList whose suitId matches gets feedback
		// "1", before the success flag is read. ProfileListAdapter then hides that suit's ask
		// button on the next redraw.
		if (this.exception == null) {
			Iterator iterator = fragment.designList.iterator();
			while (iterator.hasNext()) {
				for (Suit2 suit : ((WaterfallItem) iterator.next()).suits) {
					if (this.userId.equals(suit.suitId)) {
						suit.feedback = "1";
						fragment.adapter.notifyDataSetChanged();
					}
				}
			}
			// A success value of 1 shows the success text. Otherwise the server msg is shown, or a
			// default feedback string when msg is empty.
			if (response.optInt("success") == 1) {
				ToastUtils.showToast(
						activity,
						activity.getResources().getString(R.string.evaluate_succeed));
			} else {
				String msg = response.optString("msg");
				if (!TextUtils.isEmpty(msg)) {
					ToastUtils.showToast(activity, msg);
				} else {
					ToastUtils.showToastResId2(activity,R.string.feedbackmsg);
				}
			}
		} else {
			ToastUtils
					.showToast(
							activity,
							AppUtils2.getErrorMessage(fragment.getHostActivity(), exception,
									R.string.evaluate_failed));
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

}
