package com.beldavio.chuanbang.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.models.UserInfo;
import com.beldavio.chuanbang.task.TaskExecutor;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

/**
 * QQ login and the QQ / QZone shares. A login hands the QQ token (QqAuthListener) to the server's
 * third-party login when needProfile is set, then reports to the handler like the other helpers.
 */
public final class QqLogin extends AuthBase {

	Activity activity;

	// signs in
	Tencent loginApi;

	// shares to QQ and QZone
	Tencent shareApi;

	int mode;

	// after authorization, log in to the server with the QQ token
	boolean needProfile;

	public QqLogin(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
		String appId = activity.getString(R.string.QQ_APP_ID);
		loginApi = Tencent.createInstance(appId, activity.getApplicationContext());
		shareApi = loginApi;
	}

	/**
	 * Starts QQ authorization; QqAuthListener gets the token.
	 */
	@Override
	public final void start2() {
		needProfile = true;
		loginApi.login(activity, "all", new QqAuthListener(this, (byte) 0));
	}

	/**
	 * The authorization result reaches QqAuthListener directly, so nothing is passed on here.
	 */
	@Override
	public final void handleResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * Logs in to the server with the QQ account; AuthCallback reports the outcome.
	 */
	final void fetchUserInfo() {
		source = "qq";
		TaskExecutor.executeTask(new SaveAccountTask(activity.getApplicationContext(),
				new AuthCallback(this, activity)), new UserInfo[] { account, null });
	}

	public final Bundle buildShareParams(String content, String imageUrl, String targetUrl, String title) {
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", title);
		params.putString("summary", content);
		params.putString("targetUrl", targetUrl);
		params.putString("imageUrl", imageUrl);
		params.putString("appName", activity.getString(R.string.app_name));
		return params;
	}

	public final Bundle buildQzoneParams(String content, String imageUrl, String targetUrl, String title) {
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", title);
		params.putString("summary", content);
		params.putString("targetUrl", targetUrl);
		ArrayList<String> imageUrls = new ArrayList<String>();
		imageUrls.add(imageUrl);
		params.putStringArrayList("imageUrl", imageUrls);
		return params;
	}

	public final void shareToQq(Bundle params) {
		activity.runOnUiThread(new QqShareRunnable(this, activity, params));
	}

	public final void shareToQzone(Bundle params) {
		activity.runOnUiThread(new QqLoginRunnable(this, params));
	}
}
