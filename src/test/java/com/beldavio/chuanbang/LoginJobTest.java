/*
 * Drives loginActivity's tab strip and per-tab forms against the stub server, then reads the saved
 * account and the login calls the server store recorded. openLogin starts the host, marks the
 * guide done and sets up MainActivity before the login screen, so MainActivity exists to react to
 * the login broadcast. submit clicks a tab, checks that the pager followed, fills that page's form
 * and presses OK.
 */
package com.beldavio.chuanbang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.beldavio.chuanbang.models.UserInfo;
import com.beldavio.chuanbang.utils.AccountUtils;
import com.beldavio.chuanbang.utils.AppPrefs;
import com.beldavio.chuanbang.utils.AppUtils2;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Email and password login on the login screen's two tabs, then MainActivity's silent re-login. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class LoginJobTest {

	private loginActivity login;

	private loginActivity openLogin() {
		Application app = Host.start();
		AppPrefs.setGuideFirstDone();
		Robolectric.buildActivity(MainActivity.class).setup();
		login = Robolectric.buildActivity(loginActivity.class, new Intent(app, loginActivity.class)).setup().get();
		return login;
	}

	private void submit(int page, String email, String password) {
		// The tabs container's first child is the row of tab views, and index page picks the tab
		// to click.
		View tab = ((LinearLayout) ((android.view.ViewGroup) login.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(page);
		tab.performClick();
		// This confirms the click moved the pager before the form on that page is filled.
		assertEquals(page, ((ViewPager) login.findViewById(R.id.pager)).getCurrentItem());
		// Page 0 holds the normal user form and page 1 the stylist form.
		View form = page == 0 ? login.normalFragment.getView() : login.designerFragment.getView();
		((EditText) form.findViewById(R.id.edit_email)).setText(email);
		((EditText) form.findViewById(R.id.edit_password)).setText(password);
		form.findViewById(R.id.btn_ok).performClick();
	}

	private int logins() {
		int n = 0;
		// Counts every recorded "login" call, the silent re-login included, so tests compare
		// against a baseline.
		for (String m : Host.server().store().calls()) {
			if (m.equals("login")) n++;
		}
		return n;
	}

	@Test
	public void userLogsInAndMainActivityLogsInAgainSilently() {
		openLogin();
		Store.User server = Host.server().store().userByEmail("tester.one@mail.example");
		// The baseline is taken before submitting, so only logins caused by this submit are
		// counted; before + 2 means the form's login plus the re-login.
		int before = logins();
		submit(0, "tester.one@mail.example", "PASSWORD_PLACEHOLDER_1");
		Host.waitFor(() -> login.isFinishing());
		UserInfo saved = AccountUtils.loadAccount();
		assertEquals(server.uid, saved.uid);
		// the LOGIN_SECCESS broadcast makes MainActivity's UserLoadTask log in again (auto=1)
		Host.waitFor(() -> logins() == before + 2);
		// An always-true condition just drains the main looper once more, so the re-login's saved
		// result is in place before the token check.
		Host.waitFor(() -> true);
		assertEquals(server.token, AccountUtils.loadAccount().token);
		// a failed re-login would toast the server's or the code's error
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void stylistTabReportsPromptsAndServerErrorsThenLogsIn() {
		openLogin();
		submit(1, "user@mail.example", "");
		// The toast is checked without waiting, so an empty password is rejected on the spot,
		// before any request.
		assertEquals(login.getString(R.string.error_password_null), ShadowToast.getTextOfLatestToast());
		submit(1, "user@mail.example", "wrong");
		// The server's error text for a wrong password becomes the toast, and the screen stays
		// open.
		Host.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		// the password goes in the request's body, not in its URL
		AppUtils2.debug = true;
		try {
			submit(1, "user@mail.example", "PASSWORD_PLACEHOLDER");
			Host.waitFor(() -> login.isFinishing());
		} finally {
			// Reset in finally so that a failure here does not leave logging on for later tests.
			AppUtils2.debug = false;
		}
		List<String> sent = ShadowLog.getLogsForTag("NEWHTTP").stream().map(l -> l.msg).collect(Collectors.toList());
		assertTrue(sent.stream().anyMatch(m -> m.startsWith("POST ") && m.contains("m=login")));
		assertFalse(sent.stream().anyMatch(m -> m.startsWith("GET ") && m.contains("password=")));
		assertEquals(Host.server().store().userByEmail("user@mail.example").uid, AccountUtils.loadAccount().uid);
		// userType "2" is the stylist account type, matching the tab used.
		assertEquals("2", AccountUtils.loadAccount().userType);
	}
}
