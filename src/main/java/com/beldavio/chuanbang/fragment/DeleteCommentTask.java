/*
 * Deletes one circle comment on the server in the background, then removes it from the comment
 * adapter on success. The server replies with a JSON object: its success field decides the
 * outcome, and its msg is shown in a toast either way. A thrown exception instead shows an error
 * message based on del_news_failed. The fragment's commentAdapter field is cleared when the task
 * finishes or is cancelled.
 */
package com.beldavio.chuanbang.fragment;

import android.app.Activity;
import android.os.AsyncTask;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.models.CircleComment;
import com.beldavio.chuanbang.network.ApiClient2;
import com.beldavio.chuanbang.utils.AppUtils2;
import com.beldavio.chuanbang.utils.ToastUtils;

import org.json.JSONObject;

public final class DeleteCommentTask extends AsyncTask<Void, Long, JSONObject> {

    private String commentId;
    private CircleComment comment;
    private CircleCommentAdapter adapter;
    private Exception exception;
    private Activity activity;
    final TabDesignerCircleFragment fragment;

	public DeleteCommentTask(TabDesignerCircleFragment fragment, Activity paramActivity, CircleCommentAdapter adapter, String commentId, CircleComment comment) {
		this.fragment = fragment;
		exception = null;
		activity = paramActivity;
		this.commentId = commentId;
		this.comment = comment;
		this.adapter = adapter;
	}


    private JSONObject deleteComment(){
		JSONObject result = null;
		try {
			// Sends both commentId and comment.id. A failure is stored in exception and the
			// result stays null.
			result = ApiClient2.getInstance(activity).deleteCircleComment(commentId, comment.id);
		} catch (Exception e) {
			e.printStackTrace();
			exception = e;
		}
		return result;
	}


	@Override
	protected final JSONObject doInBackground(Void... params) {
		return deleteComment();
	}

	@Override
	protected final void onCancelled(JSONObject result) {
		fragment.commentAdapter = null;
	}

	@Override
	protected final void onPostExecute(JSONObject result) {
		super.onPostExecute(result);
		fragment.commentAdapter = null;
		if (exception == null) {
			// optInt gives 0 when success is missing, so only an explicit 1 counts as success.
			int success = result.optInt("success");
			String msg = result.optString("msg");
			if (success == 1) {
				ToastUtils.showToast(activity, msg);
				adapter.remove(comment);
			} else {
				ToastUtils.showToast(activity, msg);
			}
		} else {
			ToastUtils.showToast(activity, AppUtils2.getErrorMessage(fragment.getHostActivity().getApplicationContext(), exception, R.string.del_news_failed));
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
