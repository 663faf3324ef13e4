/*
 * Fetches a user's profile as a JSON string in the background. On the UI thread it replaces
 * fragment.account with the parsed data.profile object. An empty string stands for no result,
 * either because the host activity was gone or because the call threw. Once the reply parses and
 * the activity is still attached, the fragment's designer state and header are refreshed, even
 * when the reply had no profile object.
 */
package com.beldavio.chuanbang.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.beldavio.chuanbang.models.UserInfo;
import com.beldavio.chuanbang.network.ApiClient2;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Background task to load user profile from server.
 */
 final class ParseProfileTask extends AsyncTask {
	
	private String userId;
	private Exception exception = null;
	final TabProfileFragment fragment;
	
	ParseProfileTask(TabProfileFragment tabProfileFragment, String userId) {
		super();
		this.fragment = tabProfileFragment;
		this.userId = userId;
	}
			
	private String loadProfile() {
		Activity activity = fragment.getHostActivity();
		if (activity != null) {			
			try {
				ApiClient2 client = ApiClient2.getInstance(activity);
				return client.getProfile(userId);
			} catch (ConnectTimeoutException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
				exception = e;
			}
		}
		return "";
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return loadProfile();
	}

	@Override
	protected void onPostExecute(Object result) {
		String response = (String) result;
		super.onPostExecute(response);
		// Malformed JSON is only logged, and account and header stay as they were.
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject data = new JSONObject(response);
				JSONObject dataObj = data.optJSONObject("data");
				JSONObject profile = dataObj != null ? dataObj.optJSONObject("profile") : null;
				if (profile != null) {					
					fragment.account = UserInfo.fromJson(profile, null);
				}
				if (fragment.getHostActivity() != null) {
					fragment.updateDesignerState();
					fragment.refreshHeader();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
