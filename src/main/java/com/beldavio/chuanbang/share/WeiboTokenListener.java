/*
 * Handles the reply to WeiboHelper.requestAccessToken. It requires access_token, expires_in and
 * uid in the JSON, then parses the reply into an Oauth2AccessToken. A valid session builds a weibo
 * UserInfo and saves the token, then either runs SaveAccountTask or sends 1. A missing field, an
 * invalid session or a request failure sends -1.
 */
package com.beldavio.chuanbang.share;

import com.beldavio.chuanbang.models.UserInfo;
import com.beldavio.chuanbang.task.TaskExecutor;
import com.beldavio.chuanbang.utils.DateUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class WeiboTokenListener implements com.sina.weibo.sdk.net.RequestListener {

	@Override
	public final void onWeiboException(com.sina.weibo.sdk.exception.WeiboException e) {
		com.sina.weibo.sdk.utils.LogUtil.e(owner.tag, "onWeiboException： " + e.getMessage());
		// A failed request reports -1 to the owner, the same code used for an invalid or
		// unparsable token.
		owner.sendMessage(-1);
	}

	@Override
	public final void onComplete(String response) {
		com.sina.weibo.sdk.utils.LogUtil.d(owner.tag, "Response received");
		try {
			JSONObject object = new JSONObject(response);

			// getString throws JSONException when the key is absent, and the catch below turns
			// that into -1.
			String token = object.getString("access_token");
			// required field, throws when missing
			object.getString("expires_in");
			String uid = object.getString("uid");
			// The SDK token is parsed from the full response text; a null result is treated the
			// same as an invalid session.
			owner.authInfo = com.sina.weibo.sdk.auth.Oauth2AccessToken.parseAccessToken(response);

			if (owner.authInfo != null && owner.authInfo.isSessionValid()) {
				owner.account = new UserInfo();
				owner.account.accessToken = token;
				owner.account.platform = "weibo";
				owner.account.expireTime = DateUtils.formatDateTime(owner.authInfo.getExpiresTime());
				owner.account.openId = uid;

				// 保存 Token
				WeiboTokenKeeper.save(owner.appContext, owner.authInfo);

				// Same branch as WeiboAuthListener: save through SaveAccountTask with a null
				// second element, or otherwise report success with 1.
				if (owner.shareAfterAuth) {
					owner.source = "weibo";
					owner.shareTask = new SaveAccountTask(owner.appContext, new AuthCallback(owner,
							WeiboHelper.activity));
					TaskExecutor.executeTask(owner.shareTask, new UserInfo[] { owner.account, null });
				} else {
					owner.sendMessage(1);
				}
			} else {
				com.sina.weibo.sdk.utils.LogUtil.d(owner.tag, "Failed to receive access token");
				owner.sendMessage(-1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			owner.sendMessage(-1);
		}
	}

	private final WeiboHelper owner;

	WeiboTokenListener(final WeiboHelper owner) {
		this.owner = owner;
	}
}
