/*
 * Receives the Weibo SSO authorization result for a WeiboHelper. If the bundle carries an access
 * token, it builds an Oauth2AccessToken. A valid session fills a weibo UserInfo, saves the token
 * with WeiboTokenKeeper, and then either starts SaveAccountTask or sends 1 to the owner. An
 * invalid session sends -1. Without a token, it passes the returned code to requestAccessToken
 * instead.
 */
package com.beldavio.chuanbang.share;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.beldavio.chuanbang.models.UserInfo;
import com.beldavio.chuanbang.task.TaskExecutor;
import com.beldavio.chuanbang.utils.AppUtils;
import com.beldavio.chuanbang.utils.DateUtils;
import com.beldavio.chuanbang.utils.ToastUtils;

final class WeiboAuthListener implements com.sina.weibo.sdk.auth.WeiboAuthListener {
	@Override
	public final void onCancel() {
		AppUtils.logWithTag(owner.tag, "onCancel");
		// -2 marks a cancellation, distinct from the -1 used for failures and the 1 used for
		// success.
		owner.sendMessage(-2);
	}

	@Override
	public final void onComplete(Bundle values) {
		Log.v(owner.tag, "onComplete");

		String token = values.getString("access_token");
		String expires = values.getString("expires_in");
		String uid = values.getString("uid");

		if (!TextUtils.isEmpty(token)) {
			owner.authInfo = new com.sina.weibo.sdk.auth.Oauth2AccessToken(token, expires);
			// The token is used only if the SDK reports the session as valid; otherwise -1 is sent
			// and nothing is saved.
			if (owner.authInfo.isSessionValid()) {
				owner.account = new UserInfo();
				owner.account.accessToken = token;
				owner.account.platform = "weibo";
				owner.account.expireTime = DateUtils.formatDateTime(owner.authInfo.getExpiresTime());
				owner.account.openId = uid;

				// 保存 Token
				WeiboTokenKeeper.save(owner.appContext, owner.authInfo);

				// start2 sets shareAfterAuth to true before authorizing, so the SSO path saves the
				// account through SaveAccountTask.
				if (owner.shareAfterAuth) {
					owner.source = "weibo";
					owner.shareTask = new SaveAccountTask(owner.appContext, new AuthCallback(owner,
							WeiboHelper.activity));
					TaskExecutor.executeTask(owner.shareTask, new UserInfo[] { owner.account, null });
				} else {
					owner.sendMessage(1);
				}
			} else {
				owner.sendMessage(-1);
			}
		} else {
			// No token in the bundle means the code flow was used, so the code is exchanged with
			// the app secret in a separate request.
			String code = values.getString("code");
			owner.requestAccessToken(code, owner.appSecret);
		}
	}

	@Override
	public final void onWeiboException(com.sina.weibo.sdk.exception.WeiboException e) {
		AppUtils.logWithTag(owner.tag, "onWeiboException");
		// A failure while showing the toast is swallowed, and no result code is sent to the owner
		// for this exception.
		try {
			ToastUtils.showToast(owner.appContext, "Auth exception : " + e.getMessage());
		} catch (Exception ex) {
		}
	}

	private WeiboHelper owner;

	WeiboAuthListener(WeiboHelper weiboHelper) {
		this.owner = weiboHelper;
	}
}
