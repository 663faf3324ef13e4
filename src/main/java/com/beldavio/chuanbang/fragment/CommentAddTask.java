/*
 * Posts one Suit as a comment on a background thread and reports the result on the fragment. Any
 * exception from the API call is stored in error instead of being thrown. onPostExecute then picks
 * one of three toasts: server success, which also clears the input; a server failure showing its
 * msg; or a message built from the exception. Both the completion path and the cancellation path
 * set fragment.listAdapter to null.
 */
package com.beldavio.chuanbang.fragment;

import android.os.AsyncTask;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.models.Suit;
import com.beldavio.chuanbang.network.ApiClient2;
import com.beldavio.chuanbang.utils.AppUtils2;
import com.beldavio.chuanbang.utils.ToastUtils;

import org.json.JSONObject;

public final class CommentAddTask extends AsyncTask<Suit, Object, JSONObject> {

	final TabHomeNewFragment fragment;

	private Exception error = null;

	public CommentAddTask(TabHomeNewFragment fragment) {
		super();

		this.fragment = fragment;
	}

	private JSONObject requestComment(Suit... params) {
		JSONObject result = null;
		try {
			// Only the first Suit is sent; a missing argument becomes the stored error instead of
			// crashing the task.
			if (params == null || params.length <= 0) {
				throw new IllegalArgumentException("doInBackground argument exception");
			}
			Suit comment = params[0];
			result = ApiClient2.getInstance(fragment.getHostActivity()).addSuitComment(comment);
		} catch (Exception e) {
			e.printStackTrace();
			error = e;
		}
		return result;
	}

	@Override
	protected final JSONObject doInBackground(Suit... params) {
		return requestComment(params);
	}

	@Override
	protected final void onCancelled(JSONObject result) {
		fragment.listAdapter = null;
	}

	@Override
	protected final void onPostExecute(JSONObject result) {
		super.onPostExecute(result);
		fragment.listAdapter = null;

		// toggleCommentInput(..., false) runs before the result is checked, for every outcome.
		TabHomeNewFragment.toggleCommentInput(fragment, fragment.inputContainer, false);
		if (error == null) {
			// A success value of 1 means the server accepted the comment; any other value,
			// including a missing key (optInt returns 0), shows the server's msg text.
			if (result.optInt("success") == 1) {
				fragment.inputEdit.setText("");
				ToastUtils.showToast(fragment.getHostActivity(), fragment.getString(R.string.comment_add_succeed));
			} else {
				String errorMsg = result.optString("msg");
				ToastUtils.showToast(fragment.getHostActivity(), errorMsg);
			}
		} else {
			ToastUtils.showToast(fragment.getHostActivity(), AppUtils2.getErrorMessage(fragment.getHostActivity(), error, R.string.comment_add_failed));
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();

	}

}
