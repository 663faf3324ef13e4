package com.beldavio.chuanbang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * Starts the app as a user does and saves a picture of each screen under target/screens/: the
 * launcher from the manifest with its splash, the first-run guide, the login screen with its two
 * tabs, a login through the screen's own fields and button, then the app opened again with the
 * home tab and each of the five tabs. Not a test of the normal suite (see README "Start the app").
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	private static final File DIR = new File("target/screens");

	@Test
	public void startApp() throws Exception {
		Application app = Host.start();
		DIR.mkdirs();

		// The launcher activity, as the home screen starts it.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity main = launch(launch);
		save(main, "01-splash");

		// First run: the guide, four pages, the last tap opens the login screen.
		Activity guide = follow(main);
		ViewPager pager = (ViewPager) guide.findViewById(com.beldavio.chuanbang.R.id.viewpager_guide);
		for (int i = 0; i < 4; i++) {
			final int page = i;
			Host.waitFor(() -> pager.getCurrentItem() == page);
			settle(guide);
			save(guide, "02-guide-" + (i + 1));
			pageView(pager, i).performClick();
		}
		Activity login = follow(guide);
		settle(login);
		save(login, "03-login-user");
		ViewPager loginPager = (ViewPager) login.findViewById(com.beldavio.chuanbang.R.id.pager);
		ViewGroup tabs = (ViewGroup) ((ViewGroup) login.findViewById(com.beldavio.chuanbang.R.id.tabs)).getChildAt(0);
		tabs.getChildAt(1).performClick();
		settle(login);
		save(login, "04-login-stylist");
		tabs.getChildAt(0).performClick();
		settle(login);

		// Log in as a seed user through the screen's fields and button.
		View page = loginPager.getChildAt(0);
		for (int i = 0; i < loginPager.getChildCount(); i++) {
			if (loginPager.getChildAt(i).findViewById(com.beldavio.chuanbang.R.id.edit_email) != null
					&& loginPager.getChildAt(i).findViewById(com.beldavio.chuanbang.R.id.btn_WEIBO) != null) {
				page = loginPager.getChildAt(i);
			}
		}
		((EditText) page.findViewById(com.beldavio.chuanbang.R.id.edit_email)).setText("tester.one@mail.example");
		((EditText) page.findViewById(com.beldavio.chuanbang.R.id.edit_password)).setText("PASSWORD_PLACEHOLDER_1");
		settle(login);
		save(login, "05-login-filled");
		page.findViewById(com.beldavio.chuanbang.R.id.btn_ok).performClick();
		Host.waitFor(login::isFinishing);

		// The user opens the app again: splash, then the home tab.
		MainActivity home = (MainActivity) launch(launch);
		Host.waitFor(() -> home.currentFragment != null);
		Host.waitFor(() -> home.findViewById(com.beldavio.chuanbang.R.id.layoutSplash).getVisibility() == View.GONE);
		settle(home);
		save(home, "06-tab-home");
		String[][] tabsToShow = { { "layoutDesignerCircle", "07-tab-circle" }, { "layoutHelp", "08-tab-help" },
				{ "layoutRequest", "09-tab-request" }, { "layoutProfile", "10-tab-profile" },
				{ "layoutHome", "11-tab-home-again" } };
		for (String[] t : tabsToShow) {
			int id = app.getResources().getIdentifier(t[0], "id", app.getPackageName());
			home.findViewById(id).performClick();
			settle(home);
			save(home, t[1]);
		}
		assertTrue(home.currentFragment != null);
	}

	private static Activity launch(Intent intent) throws Exception {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent).setup();
		return c.get();
	}

	private static Activity follow(Activity from) throws Exception {
		Intent next = Shadows.shadowOf(from).getNextStartedActivity();
		assertTrue("no activity started by " + from, next != null);
		return launch(next);
	}

	private static View pageView(ViewPager pager, int position) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			View v = pager.getChildAt(i);
			if (v.getLeft() - pager.getScrollX() == 0) {
				return v;
			}
		}
		throw new AssertionError("no page at " + position);
	}

	/** Lets the screen's animations and scrolls (which move on each drawing) come to rest. */
	private static void settle(Activity a) {
		long end = System.currentTimeMillis() + 1500;
		View root = a.getWindow().getDecorView();
		Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
		while (System.currentTimeMillis() < end) {
			Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			root.draw(canvas);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	private static void save(Activity a, String name) throws Exception {
		View root = a.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
		root.layout(0, 0, root.getWidth(), root.getHeight());
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		try (OutputStream out = new FileOutputStream(new File(DIR, name + ".png"))) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("StartApp: saved target/screens/" + name + ".png");
	}
}
