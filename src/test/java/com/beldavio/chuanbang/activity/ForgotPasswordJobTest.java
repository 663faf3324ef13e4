/*
 * Checks that tapping the forgot-password control on the login screen starts WebViewActivity. The
 * test then builds that activity from the captured intent. It checks that the WebView's last
 * loaded URL is the stub server's base URL plus "/api/modify_pwd.php", and that the title shows
 * the login_forget string. Host.start supplies the application and the stub server whose URL the
 * test compares against.
 */
package com.beldavio.chuanbang.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.beldavio.chuanbang.Host;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.loginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** "forgot password" on the login screen opens the server's reset page in WebViewActivity. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class ForgotPasswordJobTest {

	@Test
	public void forgotPasswordOpensTheResetPage() {
		Application app = Host.start();
		loginActivity login = Robolectric.buildActivity(loginActivity.class,
				new Intent(app, loginActivity.class)).setup().get();
		// The click only records a start request, because Robolectric does not launch the next
		// activity. The intent is therefore read from the login shadow, and WebViewActivity is
		// built from it by hand.
		login.findViewById(R.id.forgetPass).performClick();

		Intent web = shadowOf(login).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
		// The expected URL comes from Host.server().url(), so the check holds whatever address the
		// stub server listens on.
		assertEquals(Host.server().url() + "/api/modify_pwd.php",
				shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
		assertEquals(app.getString(R.string.login_forget),
				((TextView) page.findViewById(R.id.title)).getText().toString());
	}
}
