/*
 * Sends an ask request for a user in the background through ApiClient2.addFriend and reports the
 * outcome on the UI thread. Any exception from the call is caught in the worker and kept in a
 * field, so onPostExecute can choose between the server's reply and an error toast. The fragment's
 * uploadTask reference is cleared on completion and on cancellation, which reopens the guard in
 * AskDesignerClickListener.
 */
package com.beldavio.chuanbang.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.network.ApiClient2;
import com.beldavio.chuanbang.utils.AppUtils2;
import com.beldavio.chuanbang.utils.IntentNavigator;
import com.beldavio.chuanbang.utils.ToastUtils;

import org.json.JSONObject;

public final class AskDesignerTask extends AsyncTask {
	final TabProfileFragment fragment;

	/**
	 * Set on the background thread and read in onPostExecute. When it is non-null, the result is
	 * null because the assignment never happened.
	 */
	private Exception exception = null;

	private String content;

	private String userId;

	private JSONObject requestAsk() {
		JSONObject result = null;
		try {
			result = ApiClient2.getInstance(this.fragment.getHostActivity()).addFriend(
					this.userId, this.content);
		} catch (Exception e) {
			e.printStackTrace();
			exception = e;
		}
		return result;
	}

	/**
	 * targetId is the user passed to addFriend and content is the second argument.
	 * AskDesignerClickListener passes the fragment account's uid as content.
	 */
	public AskDesignerTask(TabProfileFragment fragment, String targetId,
			String content) {
		this.fragment = fragment;
		this.userId = targetId;
		this.content = content;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return requestAsk();
	}

	@Override
	protected final void onCancelled(Object result) {
		fragment.uploadTask = null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		JSONObject response = (JSONObject) result;
		super.onPostExecute(response);
		Activity activity = fragment.getHostActivity();
		// Cleared before the activity check, so a fragment that has lost its activity can still
		// start a new request later.
		fragment.uploadTask = null;
		if (activity == null) {
			return;
		}
		if (this.exception == null) {
			// Only a success value of 1 opens the chat and shows the success toast. Otherwise the
			// server's msg is shown if it is non-empty, and nothing is shown when it is empty.
			if (response.optInt("success") == 1) {
				IntentNavigator.openChatAction(this.fragment.getHostActivity(), fragment.account);
				ToastUtils.showToastResId2(activity, R.string.wenwen_success);
			} else {
				String msg = response.optString("msg");
				if (!TextUtils.isEmpty(msg)) {
					ToastUtils.showToast(activity, msg);
				} 
			}
		} else {
			ToastUtils
					.showToast(
							activity,
							AppUtils2.getErrorMessage(fragment.getHostActivity(), exception,
									R.string.wenwen_fail));
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

}
