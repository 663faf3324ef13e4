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
	com.sina.weibo.sdk.a.a_2 authInfo;

	// save the account after authorization
	Boolean shareAfterAuth;

	private com.sina.weibo.sdk.a.a.a_2 ssoHandler;

	// save account
	SaveAccountTask shareTask;

	// do all share stuff with this obj
	private com.sina.weibo.sdk.api.a.f weiboApi = null;

	private com.sina.weibo.sdk.a.b weiboAuth;

	public WeiboHelper(Activity activity, Handler handler) {
		appContext = activity.getApplicationContext();
		WeiboHelper.activity = activity;
		this.handler = handler;
		appKey = activity.getString(R.string.WEIBO_CONSUMER_KEY);
		appSecret = activity.getString(R.string.WEIBO_CONSUMER_SECRET);
		redirectUrl = activity.getString(R.string.WEIBO_REDIRECT_URL);

		weiboAuth = new com.sina.weibo.sdk.a.b(WeiboHelper.activity, appKey, redirectUrl,
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");

		weiboApi = com.sina.weibo.sdk.api.a.n.a(WeiboHelper.activity, appKey);

		weiboApi.d();
		if (!weiboApi.a()) {
			weiboApi.a(new WeiboCancelListener(this));
		}
	}

	/**
	 * Wraps the bitmap in an ImageObject.
	 */
	private static ImageObject createImageObject(Bitmap bitmap) {
		ImageObject imagObject = new ImageObject();
		BitmapDrawable bmpDraw = new BitmapDrawable(bitmap);
		Bitmap b = bmpDraw.getBitmap();
		imagObject.a(b);
		return imagObject;
	}

	/**
	 * Wraps the text in a TextObject.
	 */
	private static TextObject createTextObject(String description) {
		TextObject textObject = new TextObject();
		textObject.g = description;
		return textObject;
	}

	/**
	 * Starts Weibo SSO authorization.
	 */
	@Override
	public final void start2() {
		shareAfterAuth = true;
		ssoHandler = new com.sina.weibo.sdk.a.a.a_2(activity, weiboAuth);
		ssoHandler.a(new WeiboAuthListener(this));
	}

	@Override
	public final void handleResult(int requestCode, int resultCode, Intent intent) {
		// pass the SSO result on
		if (ssoHandler != null) {
			ssoHandler.a(requestCode, resultCode, intent);
		}
	}

	/**
	 * Exchanges the authorization code for an access token.
	 */
	public final void requestAccessToken(String authCode, String secret) {
		com.sina.weibo.sdk.net.h params = new com.sina.weibo.sdk.net.h();
		params.a("client_id", appKey);
		params.a("client_secret", secret);
		params.a("grant_type", "authorization_code");
		params.a("code", authCode);
		params.a("redirect_uri", redirectUrl);

		String url = "https://open.weibo.cn/oauth2/access_token";

		com.sina.weibo.sdk.net.a_2.a(url, params, "POST", new WeiboTokenListener(this));
	}

	private Bitmap shareImage;

	private String shareText;

	private String shareTitle;

	public final void setShareContent(String text, String title, Bitmap image) {
		this.shareImage = image;
		this.shareText = text;
		this.shareTitle = title;
	}

	/**
	 * Sends the stored content to the Weibo client.
	 */
	public final void share() {
		if (weiboApi.b()) {
			// newer clients take a multi-message request
			if (weiboApi.c() >= 10351) {
				com.sina.weibo.sdk.api.i weiboMessage = new com.sina.weibo.sdk.api.i();

				weiboMessage.a = createTextObject(shareText);

				if (shareImage != null) {
					weiboMessage.b = createImageObject(shareImage);
				}

				com.sina.weibo.sdk.api.a.h request = new com.sina.weibo.sdk.api.a.h();
				request.a = String.valueOf(System.currentTimeMillis());
				request.b = weiboMessage;
				weiboApi.a(request);
			} else {
				com.sina.weibo.sdk.api.h weiboMessage = new com.sina.weibo.sdk.api.h();

				// the single message holds one media object, so the image replaces the text
				weiboMessage.a = createTextObject(shareText);
				weiboMessage.a = createImageObject(shareImage);

				com.sina.weibo.sdk.api.a.g request = new com.sina.weibo.sdk.api.a.g();
				request.a = String.valueOf(System.currentTimeMillis());
				request.b = weiboMessage;
				weiboApi.a(request);
			}
		} else {
			Toast.makeText(activity, "微博客户端不支持 SDK 分享或微博客户端未安装或微博客户端是非官方版本。", Toast.LENGTH_SHORT)
					.show();
		}

	}
}
