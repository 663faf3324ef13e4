/*
 * Loads the user's profile from the server, then works on the UI thread. There it replaces
 * activity.userInfo, merges it with the stored account, refills the form and option groups, and
 * saves the account. activity.secondarySizeLoader holds the loading dialog, and both onPostExecute
 * and onCancelled dismiss it.
 */
package com.beldavio.chuanbang.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.beldavio.chuanbang.network.ApiClient2;
import com.beldavio.chuanbang.dialog.LoadingDialog;
import com.beldavio.chuanbang.models.UserInfo;
import com.beldavio.chuanbang.utils.AccountUtils;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

final class FetchProfileTask extends AsyncTask<Void, Void, String> {
	
	final EditSelfInfoActivity activity;
	private String userId;
	private Exception error = null;
	
	FetchProfileTask(EditSelfInfoActivity activity, String userId) {
		this.activity = activity;
		this.userId = userId;
	} // FetchProfileTask
	
	/**
	 * Starts from an empty string, so a failed request leaves onPostExecute nothing to parse. A
	 * connect timeout is only logged and does not set error.
	 */
	private String requestProfile() {
		String responseBody = "";
		try {
			responseBody = ApiClient2.getInstance(activity).getProfile(userId);
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			error = e;
		} // try
		return responseBody;
	} // requestProfile
	
	@Override
	protected final String doInBackground(Void... params) {
		return requestProfile();
	} // doInBackground
	
	@Override
	protected final void onCancelled() {
		super.onCancelled();
		if (activity.secondarySizeLoader != null) {
			activity.secondarySizeLoader.dismiss();
		} // if
	} // onCancelled
	
	@Override
	protected final void onPostExecute(String responseBody) {
		super.onPostExecute(responseBody);
		if (activity.secondarySizeLoader != null) {
			activity.secondarySizeLoader.dismiss();
		} // if
		// An empty body skips every update, so the form stays as it was and no message is shown.
		if (!TextUtils.isEmpty(responseBody)) {
			try {
				// If this parse throws, none of the steps below run, including the save.
				JSONObject responseObject = new JSONObject(responseBody);
				JSONObject dataObject = responseObject.optJSONObject("data");
				JSONObject profileObject = dataObject == null ? null : dataObject.optJSONObject("profile");
				// Without a profile object the old userInfo is kept, but it is still merged,
				// redisplayed and saved.
				if (profileObject != null) {
					activity.userInfo = UserInfo.fromJson(profileObject, null);
				} // if
				// 避免userinfo没有拓展属性
				activity.userInfo = AccountUtils.mergeAccount(activity.userInfo);
				// 回填数据
				activity.fillInputs();
				activity.loadOptionData();
				activity.rebuildOptionGroups();
				// 构建Style选项
				activity.buildStyleItems();
				AccountUtils.saveAccount(activity.userInfo);
			} catch (JSONException e) {
				e.printStackTrace();
			} // try
		} // if
	} // onPostExecute
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		if (activity.secondarySizeLoader != null) {
			activity.secondarySizeLoader.dismiss();
		} // if
		activity.secondarySizeLoader = LoadingDialog.create(activity);
		activity.secondarySizeLoader.setMessage("正在请求个人资料...");
		activity.secondarySizeLoader.show();
	} // onPreExecute

} // FetchProfileTask
