/*
 * Opens a suit from the feed through MatchJobTest helpers and taps the share icon on the second
 * page. ShareActivity is then built from the intent MatchActivity started. No share client apps
 * are installed on the Robolectric device. Weibo and the two WeChat buttons are therefore checked
 * by their toasts, and the QQ and QZone buttons by debug-log lines. The @After hook resets the
 * static AppConfig.debuggable flag, which the test turns on and which other tests would otherwise
 * inherit.
 */
package com.beldavio.chuanbang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beldavio.chuanbang.AppConfig;
import com.beldavio.chuanbang.Host;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.models.Suit2;
import com.beldavio.chuanbang.utils.AppUtils2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Share a suit from MatchActivity to Weibo, WeChat, Moments, QQ and QZone. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class ShareJobTest {

	@After
	public void releaseBuild() {
		AppConfig.debuggable = false;
	}

	/**
	 * True when any entry logged under exactly this tag contains the text. ShadowLog keeps its
	 * entries, so waitFor can poll this.
	 */
	static boolean logged(String tag, String text) {
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
	}

	@Test
	public void eachButtonRunsItsHelper() throws Exception {
		Host.loggedIn("tester.one@mail.example", "PASSWORD_PLACEHOLDER_1", "1");
		MatchActivity match = MatchJobTest.openFromFeed();
		Suit2 suit = match.match.suits.get(0);
		match.viewPager.getChildAt(1).findViewById(R.id.ivshare).performClick();
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, MatchJobTest.started(match)).setup().get();
		// The share helper must carry the normal-size form of the suit's picture URL.
		assertEquals(AppUtils2.toNormalImageUrl(suit.picUrl), share.shareUtil.imageUrl);
		// The share image loads in the background; the buttons are only tapped once it is there.
		Host.waitFor(() -> share.shareImage != null);

		share.findViewById(R.id.tvShareWeibo).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().contains("微博客户端未安装"));
		// Resetting clears the last toast, so the next assertion sees only what the next button
		// showed.
		ShadowToast.reset();
		share.findViewById(R.id.tvShareWeixin).performClick();
		assertEquals("本机未安装微信，请安装微信后分享", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		share.findViewById(R.id.tvShareWeixinQuan).performClick();
		assertEquals("本机未安装微信，请安装微信后分享", ShadowToast.getTextOfLatestToast());
		// the QQ helpers report their outcome to the debug log only, as a debuggable build has it
		AppConfig.debuggable = true;
		share.findViewById(R.id.tvShareqq).performClick();
		Host.waitFor(() -> logged("TAG", "onError: QQ client not available"));
		share.findViewById(R.id.tvQQZone).performClick();
		// QZone logs under the tag "TAG:" and QQ under "TAG". getLogsForTag matches tags exactly,
		// so each check sees only its own helper's line.
		Host.waitFor(() -> logged("TAG:", "onError: QQ client not available"));
	}
}
