/*
 * Drives loginActivity's third-party buttons, then a WeChat authorization reply through to a
 * finished login. The Weibo button, a direct Weibo token request and the QQ button must each end
 * in the login_failed2 toast. The token request uses a code and a helper fetched by reflection
 * from the login fragment. The WeChat button reports that WeChat is not installed and leaves the
 * activity open. A SendAuth response is then delivered the way the WeChat SDK delivers it, and
 * WXEntryActivity's handling must create a weixin user in the store and save it as the current
 * account.
 */
package com.beldavio.chuanbang.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.beldavio.chuanbang.Host;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.loginActivity;
import com.beldavio.chuanbang.share.WeiboHelper;
import com.beldavio.chuanbang.utils.AccountUtils;
import com.beldavio.chuanbang.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.Store;

/**
 * The Weibo and QQ stand-ins and the WeChat SDK (no WeChat installed) report their plain
 * outcome; a WeChat authorization sent back to WXEntryActivity goes on through the token exchange
 * and login_3rd.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class ThirdPartyLoginJobTest {

	@Test
	public void platformButtonsReportTheirOutcomeAndAWeChatCodeLogsIn() {
		Application app = Host.start();
		loginActivity login = Robolectric.buildActivity(loginActivity.class,
				new Intent(app, loginActivity.class)).setup().get();
		String failed = app.getString(R.string.login_failed2);

		login.findViewById(R.id.btn_WEIBO).performClick();
		Host.waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
		// an authorization code goes on to the token exchange, whose failure is reported the same way
		ShadowToast.reset();
		// Both fields are read by name through ReflectionHelpers: normalFragment from the
		// activity, then thirdPartyLogin from that fragment.
		WeiboHelper weibo = ReflectionHelpers.getField(ReflectionHelpers.getField(login, "normalFragment"), "thirdPartyLogin");
		weibo.requestAccessToken("code-4711", "secret");
		Host.waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
		login.findViewById(R.id.btn_QQ).performClick();
		Host.waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
		login.findViewById(R.id.btn_Weixin).performClick();
		assertEquals("本机未安装微信，请先下载安装微信", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());

		// WeChat answers the authorization the way it does: an intent for the app's WXEntryActivity
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.code = "code-4711";
		resp.state = "wechat_sdk_chuanbang";
		Bundle bundle = new Bundle();
		resp.toBundle(bundle);
		bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
		MMessageActV2.Args args = new MMessageActV2.Args();
		args.targetPkgName = app.getPackageName();
		args.targetClassName = WXEntryActivity.class.getName();
		args.content = "weixin://sendresp?appid=" + app.getString(R.string.WEIXIN_APP_ID);
		args.bundle = bundle;
		// send starts an activity from the application context; Robolectric records the intent
		// instead of launching it.
		MMessageActV2.send(app, args);
		Intent fromWeChat = shadowOf(app).getNextStartedActivity();
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).setup().get();
		assertTrue(entry.isFinishing());

		Host.waitFor(() -> login.isFinishing());
		// Keeps the last weixin user found; with none, the assertion below fails on null.
		Store.User weixin = null;
		for (Store.User u : Host.server().store().users.values()) {
			if (u.platform.equals("weixin")) weixin = u;
		}
		// Expected openid: "o" plus the first 27 characters of the md5 of the code's openid
		// string, 28 characters in all.
		assertEquals("o" + Store.md5("openid:code-4711").substring(0, 27), weixin.openid);
		assertEquals(weixin.uid, AccountUtils.loadAccount().uid);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
	}
}
