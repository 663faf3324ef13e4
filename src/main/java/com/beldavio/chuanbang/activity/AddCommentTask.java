/*
 * Posts a new comment for a suit in the background and reports the outcome on CommentsActivity.
 * While it runs, activity.submitTask holds this task and activity.dataSource holds its loading
 * dialog; finishing or cancelling clears the first and dismisses the second, which lets the next
 * submit start. On success the input is cleared, the activity's result is set to RESULT_OK
 * carrying activity.suit, and the list is reloaded through onRefresh.
 */
package com.beldavio.chuanbang.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.network.ApiClient2;
import com.beldavio.chuanbang.dialog.LoadingDialog;
import com.beldavio.chuanbang.utils.AppUtils2;

import org.json.JSONObject;

public final class AddCommentTask extends AsyncTask<com.beldavio.chuanbang.models.Suit, Void, JSONObject> {
	
	/**
	 * Set when the request throws; onPostExecute checks it before it reads the response.
	 */
	private Exception error = null;
	
	final CommentsActivity activity;
	public AddCommentTask(CommentsActivity activity) {
		this.activity = activity;
	} // AddCommentTask
	
	/**
	 * Only params[0] is sent. A null or empty array becomes an IllegalArgumentException stored in
	 * error, so the user sees the generic failure toast.
	 */
	private JSONObject addComment(com.beldavio.chuanbang.models.Suit... params) {
		JSONObject response = null;
		try {
			if (params == null || params.length <= 0) {
				throw new IllegalArgumentException("doInBackground argument exception");
			} // if
			com.beldavio.chuanbang.models.Suit remark = params[0];
			response = ApiClient2.getInstance(activity).addSuitComment(remark);
		} catch (Exception e) {
			e.printStackTrace();
			error = e;
		} // try
		return response;
	} // addComment
	
	@Override
	protected final JSONObject doInBackground(com.beldavio.chuanbang.models.Suit... params) {
		return addComment(params);
	} // doInBackground
	
	@Override
	protected final void onCancelled(JSONObject response) {
		// Clearing submitTask here and in onPostExecute is what reopens the guard in
		// CommentSubmitListener.
		activity.submitTask = null;
		if (activity.dataSource != null) {
			activity.dataSource.dismiss();
		} // if
	} // onCancelled

	@Override
	protected final void onPostExecute(JSONObject response) {
		super.onPostExecute(response);
		activity.submitTask = null;
		if (activity.dataSource != null) {
			activity.dataSource.dismiss();
		} // if
		if (error == null) {
			// A success value of 1 counts as accepted; any other value shows the server's msg text
			// instead.
			if (response.optInt("success") == 1) {
				activity.remarkInput.setText("");
				activity.showToast(activity.getString(R.string.comment_add_succeed));
				Intent intent = new Intent();
				intent.putExtra("comments_suit", activity.suit);
				activity.setResult(Activity.RESULT_OK, intent);
				activity.onRefresh((PullToRefreshBase) null);
			} else {
				String errorMessage = response.optString("msg");
				activity.showToast(errorMessage);
			} // if
		} else {
			activity.showToast(AppUtils2.getErrorMessage(activity.getApplicationContext(), error, R.string.comment_add_failed));
		} // if
	} // onPostExecute
	
	@Override
    protected final void onPreExecute() {
		super.onPreExecute();
		if (activity.dataSource != null) {
			activity.dataSource.dismiss();
		} // if
		// Any dialog left from an earlier task is dismissed first, so dataSource tracks only one
		// loading dialog.
		activity.dataSource = LoadingDialog.create(activity);
		activity.dataSource.setMessage(activity.getString(R.string.comment_adding));
		activity.dataSource.show();
	} // onPreExecute

} // AddCommentTask
