/*
 * Handles Weibo sign-in and sharing. The constructor reads the key, secret and redirect URL from
 * resources, builds a WeiboAuth with a fixed scope list, and registers a share API. start2 begins
 * SSO with a WeiboAuthListener, and the host must forward activity results to handleResult so the
 * SsoHandler can finish. A code returned without a token is exchanged by requestAccessToken, whose
 * WeiboTokenListener repeats the same save steps. setShareContent must be called before share,
 * which sends the stored content.
 */
package com.beldavio.chuanbang.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.widget.Toast;

import com.beldavio.chuanbang.R;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;

public class WeiboHelper extends AuthBase {

	/**
	 * Static, so the most recently constructed helper's activity is used by every instance and by
	 * the listeners that read WeiboHelper.activity directly.
	 */
	static Activity activity;

	Context appContext;

	// log tag
	String tag = WeiboHelper.class.getSimpleName();

	// weibo app key
	private String appKey;

	// weibo app secret
	String appSecret;

	// redirect url
	private String redirectUrl;

	// auth info
	com.sina.weibo.sdk.auth.Oauth2AccessToken authInfo;

	// save the account after authorization
	Boolean shareAfterAuth;

	/**
	 * Null until start2 runs, so handleResult drops any result that arrives earlier.
	 */
	private com.sina.weibo.sdk.auth.sso.SsoHandler ssoHandler;

	// save account
	SaveAccountTask shareTask;

	// do all share stuff with this obj
	private com.sina.weibo.sdk.api.share.IWeiboShareAPI weiboApi = null;

	/**
	 * Built once in the constructor with the redirect URL and scope list, and reused by every
	 * start2 call.
	 */
	private com.sina.weibo.sdk.auth.WeiboAuth weiboAuth;

	/**
	 * The static activity is assigned before it is used to build weiboAuth and weiboApi.
	 */
	public WeiboHelper(Activity activity, Handler handler) {
		appContext = activity.getApplicationContext();
		WeiboHelper.activity = activity;
		this.handler = handler;
		appKey = activity.getString(R.string.WEIBO_CONSUMER_KEY);
		appSecret = activity.getString(R.string.WEIBO_CONSUMER_SECRET);
		redirectUrl = activity.getString(R.string.WEIBO_REDIRECT_URL);

		weiboAuth = new com.sina.weibo.sdk.auth.WeiboAuth(WeiboHelper.activity, appKey, redirectUrl,
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");

		weiboApi = com.sina.weibo.sdk.api.share.WeiboShareSDK.createWeiboAPI(WeiboHelper.activity, appKey);

		weiboApi.registerApp();
		// The download listener is attached only when the Weibo client is missing at construction
		// time.
		if (!weiboApi.isWeiboAppInstalled()) {
			weiboApi.registerWeiboDownloadListener(new WeiboCancelListener(this));
		}
	}

	/**
	 * Wraps the bitmap in an ImageObject.
	 */
	private static ImageObject createImageObject(Bitmap bitmap) {
		ImageObject imagObject = new ImageObject();
		BitmapDrawable bmpDraw = new BitmapDrawable(bitmap);
		Bitmap b = bmpDraw.getBitmap();
		imagObject.setImageObject(b);
		return imagObject;
	}

	/**
	 * Wraps the text in a TextObject.
	 */
	private static TextObject createTextObject(String description) {
		TextObject textObject = new TextObject();
		textObject.text = description;
		return textObject;
	}

	/**
	 * Starts Weibo SSO authorization.
	 */
	@Override
	public final void start2() {
		// Makes both token listeners save the account through SaveAccountTask instead of just
		// sending 1.
		shareAfterAuth = true;
		ssoHandler = new com.sina.weibo.sdk.auth.sso.SsoHandler(activity, weiboAuth);
		ssoHandler.authorize(new WeiboAuthListener(this));
	}

	@Override
	public final void handleResult(int requestCode, int resultCode, Intent intent) {
		// pass the SSO result on
		if (ssoHandler != null) {
			// requestCode and resultCode pass through unchanged so the SDK can match them to its
			// own authorization request.
			ssoHandler.authorizeCallBack(requestCode, resultCode, intent);
		}
	}

	/**
	 * Exchanges the authorization code for an access token.
	 */
	public final void requestAccessToken(String authCode, String secret) {
		// Form parameters for the OAuth2 code exchange; the redirect URI must match the one given
		// to WeiboAuth.
		com.sina.weibo.sdk.net.WeiboParameters params = new com.sina.weibo.sdk.net.WeiboParameters();
		params.add("client_id", appKey);
		params.add("client_secret", secret);
		params.add("grant_type", "authorization_code");
		params.add("code", authCode);
		params.add("redirect_uri", redirectUrl);

		String url = "https://open.weibo.cn/oauth2/access_token";

		// The reply goes to WeiboTokenListener, which parses it and reports 1 or -1 through this
		// helper.
		com.sina.weibo.sdk.net.AsyncWeiboRunner.request(url, params, "POST", new WeiboTokenListener(this));
	}

	private Bitmap shareImage;

	private String shareText;

	private String shareTitle;

	/**
	 * Only stores the values; share reads shareText and shareImage when it is called.
	 */
	public final void setShareContent(String text, String title, Bitmap image) {
		this.shareImage = image;
		this.shareText = text;
		this.shareTitle = title;
	}

	/**
	 * Sends the stored content to the Weibo client.
	 */
	public final void share() {
		// A false result covers a missing, unsupported or unofficial client; in that case a toast
		// is shown and nothing is sent.
		if (weiboApi.isWeiboAppSupportAPI()) {
			// newer clients take a multi-message request
			if (weiboApi.getWeiboAppSupportAPI() >= 10351) {
				// A client reporting 10351 or higher gets the text plus the image when one is set,
				// and a null shareImage sends text alone.
				com.sina.weibo.sdk.api.WeiboMultiMessage weiboMessage = new com.sina.weibo.sdk.api.WeiboMultiMessage();

				weiboMessage.textObject = createTextObject(shareText);

				if (shareImage != null) {
					weiboMessage.imageObject = createImageObject(shareImage);
				}

				com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest request = new com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest();
				// The transaction id is the current time in milliseconds, the same scheme the
				// WeChat share uses.
				request.transaction = String.valueOf(System.currentTimeMillis());
				request.multiMessage = weiboMessage;
				weiboApi.sendRequest(request);
			} else {
				com.sina.weibo.sdk.api.WeiboMessage weiboMessage = new com.sina.weibo.sdk.api.WeiboMessage();

				// the single message holds one media object, so the image replaces the text
				weiboMessage.mediaObject = createTextObject(shareText);
				weiboMessage.mediaObject = createImageObject(shareImage);

				com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest request = new com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest();
				request.transaction = String.valueOf(System.currentTimeMillis());
				request.message = weiboMessage;
				weiboApi.sendRequest(request);
			}
		} else {
			Toast.makeText(activity, "微博客户端不支持 SDK 分享或微博客户端未安装或微博客户端是非官方版本。", Toast.LENGTH_SHORT)
					.show();
		}

	}
}
