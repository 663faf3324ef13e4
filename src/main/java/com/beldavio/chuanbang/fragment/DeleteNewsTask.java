/*
 * Deletes one circle post on the server in the background and, when the JSON reply has success 1,
 * removes that post from the fragment's circleAdapter. The reply's msg is shown as a toast on both
 * success and refusal. A thrown exception shows an error built from del_news_failed instead.
 * Finishing or cancelling clears the fragment's likesAdapter field.
 */
package com.beldavio.chuanbang.fragment;

import android.app.Activity;
import android.os.AsyncTask;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.models.CircleNews;
import com.beldavio.chuanbang.network.ApiClient2;
import com.beldavio.chuanbang.utils.AppUtils2;
import com.beldavio.chuanbang.utils.ToastUtils;

import org.json.JSONObject;

public final class DeleteNewsTask extends AsyncTask<Void, Long, JSONObject> {

	private String newsId;
	private CircleNews news;
	private  Exception exception;
	private Activity activity;
	final TabDesignerCircleFragment fragment;

	public  DeleteNewsTask(TabDesignerCircleFragment fragment, Activity paramActivity, String newsId, CircleNews news) {
		this.fragment = fragment;
		exception = null;
		activity = paramActivity;
		this.newsId = newsId;
		this.news = news;
	}

	private JSONObject deleteNews(){
		JSONObject result = null;
		try {
			// Sends both the newsId argument and news.circleId. A failure is stored in exception and
			// the result stays null.
			result = ApiClient2.getInstance(activity).deleteCircleNews(newsId, news.circleId);
		} catch (Exception e) {
			e.printStackTrace();
			exception = e;
		}
		return result;
	}

	@Override
	protected final JSONObject doInBackground(Void... params) {
		return deleteNews();
	}

	@Override
	protected final void onCancelled(JSONObject result) {
		fragment.likesAdapter = null;
	}

	@Override
	protected final void onPostExecute(JSONObject result) {
		super.onPostExecute(result);
		fragment.likesAdapter = null;
		if (exception == null) {
			// optInt returns 0 when success is absent, so only an explicit 1 removes the post.
			int success = result.optInt("success");
			String msg = result.optString("msg");
			if (success == 1) {
				ToastUtils.showToast(activity, msg);
				fragment.circleAdapter.remove(news);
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
