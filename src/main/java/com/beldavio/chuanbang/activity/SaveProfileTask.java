/*
 * Sends the edited profile fields to the server, then stores the updated account and closes
 * EditSelfInfoActivity. activity.primarySizeLoader holds the loading dialog, which is dismissed
 * when the task ends or is cancelled. A non-empty response finishes the screen. An empty one shows
 * an error toast and keeps the user on the form.
 */
package com.beldavio.chuanbang.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.network.ApiClient2;
import com.beldavio.chuanbang.dialog.LoadingDialog;
import com.beldavio.chuanbang.models.UserInfo;
import com.beldavio.chuanbang.utils.AccountUtils;
import com.beldavio.chuanbang.utils.AppUtils2;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class SaveProfileTask extends AsyncTask<Void, Void, String> {
	
	final EditSelfInfoActivity activity;
	private Map params;
	private String extra;
	private Exception error = null;
	
	SaveProfileTask(EditSelfInfoActivity activity, Map params, String extra) {
		this.activity = activity;
		this.params = params;
		this.extra = extra;
	} // SaveProfileTask
	
	/**
	 * Starts from null. On an exception, error is set and null is returned, which onPostExecute
	 * treats as a failure.
	 */
	private String submitProfile() {
		String responseBody = null;
		try {
		    responseBody = ApiClient2.getInstance(activity).updateProfile(params);
		} catch (Exception e) {
			e.printStackTrace();
			error = e;
		} // try
		return responseBody;
	} // submitProfile
	
	@Override
	protected final String doInBackground(Void... params) {
		return submitProfile();
	} // doInBackground
	
	@Override
	protected final void onCancelled() {
		super.onCancelled();
		if (activity.primarySizeLoader != null) {
			activity.primarySizeLoader.dismiss();
		} // if
	} // onCancelled
	
	@Override
	protected final void onPostExecute(String responseBody) {
		super.onPostExecute(responseBody);
		if (activity.primarySizeLoader != null) {
			activity.primarySizeLoader.dismiss();
		} // if
		if (!TextUtils.isEmpty(responseBody)) {
			try {
				JSONObject responseObject = new JSONObject(responseBody);
				JSONObject dataObject = responseObject.optJSONObject("data");
				JSONObject profileObject = dataObject == null ? null : dataObject.optJSONObject("profile");
				// When the response carries a profile object it replaces userInfo. Otherwise the
				// local userInfo is merged and saved as it is.
				if (profileObject != null) {
					activity.userInfo = UserInfo.fromJson(profileObject, null);
				} // if
			} catch (JSONException e) {
				e.printStackTrace();
			} // try
			// 避免userinfo没有拓展属性
			activity.userInfo = AccountUtils.mergeAccount(activity.userInfo);
			// The merge and save run even when the body was not valid JSON, so any non-empty
			// response counts as saved.
			AccountUtils.saveAccount(activity.userInfo);
			// 结束当前界面
			activity.finish();
		} else {
			// error is null when the call returned nothing without throwing;
			// R.string.editprofile_fail is the fallback passed in.
			activity.showToast(AppUtils2.getErrorMessage(activity.getApplicationContext(), error, R.string.editprofile_fail));
		} // if
	} // onPostExecute
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		if (activity.primarySizeLoader != null) {
			activity.primarySizeLoader.dismiss();
		} // if
		activity.primarySizeLoader = LoadingDialog.create(activity);
		activity.primarySizeLoader.setMessage("正在提交...");
		activity.primarySizeLoader.show();
	} // onPreExecute
	
} // SaveProfileTask
