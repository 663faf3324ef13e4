package com.beldavio.chuanbang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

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
import org.robolectric.util.ReflectionHelpers;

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

		// The launcher activity, as the home screen starts it. On a first run it opens the guide
		// and finishes in onCreate, so the user sees the guide first.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		MainActivity first = (MainActivity) launch(launch);
		// Its splash animation is still posted; on a device the views of an activity finished in
		// onCreate are never drawn, so it never starts, but Robolectric runs animations of views
		// that no window shows.
		first.splashAnimation.setAnimationListener(null);
		Activity guide = follow(first);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager_guide);
		for (int i = 0; i < 4; i++) {
			final int page = i;
			Host.waitFor(() -> pager.getCurrentItem() == page);
			settle(guide);
			save(guide, "0" + (i + 1) + "-guide-" + (i + 1));
			pageView(pager).performClick();
		}

		// The last guide page opens the login screen with its two tabs.
		Activity login = follow(guide);
		settle(login);
		save(login, "05-login-user");
		ViewPager loginPager = (ViewPager) login.findViewById(R.id.pager);
		ViewGroup tabs = (ViewGroup) ((ViewGroup) login.findViewById(R.id.tabs)).getChildAt(0);
		tabs.getChildAt(1).performClick();
		settle(login);
		save(login, "06-login-stylist");
		tabs.getChildAt(0).performClick();
		settle(login);

		// Log in as a seed user through the screen's fields and button.
		View page = pageView(loginPager);
		((EditText) page.findViewById(R.id.edit_email)).setText("tester.one@mail.example");
		((EditText) page.findViewById(R.id.edit_password)).setText("PASSWORD_PLACEHOLDER_1");
		settle(login);
		save(login, "07-login-filled");
		page.findViewById(R.id.btn_ok).performClick();
		Host.waitFor(login::isFinishing);
		assertEquals("tester.one@mail.example", com.beldavio.chuanbang.utils.AccountUtils.loadAccount().email);

		// Later the user opens the app again (a new process, so the splash shows): the splash,
		// then the home tab, then each tab of the tab bar.
		GlobalApplication.splashShown = false;
		MainActivity home = (MainActivity) launch(launch);
		save(home, "08-splash");
		View splash = home.findViewById(R.id.layoutSplash);
		Host.waitFor(() -> home.currentFragment != null && splash.getAnimation().hasEnded());
		settle(home);
		save(home, "09-tab-home");
		int[] tabBar = { R.id.layoutDesignerCircle, R.id.layoutHelp, R.id.layoutRequest, R.id.layoutProfile, R.id.layoutHome };
		String[] names = { "10-tab-circle", "11-tab-help", "12-tab-request", "13-tab-profile", "14-tab-home-again" };
		for (int i = 0; i < tabBar.length; i++) {
			home.findViewById(tabBar[i]).performClick();
			settle(home);
			save(home, names[i]);
		}
	}

	private static final List<ActivityController<? extends Activity>> open = new ArrayList<>();

	/**
	 * Starts the intent's activity as Android does: one that finishes in onCreate is destroyed
	 * without being shown, and activities that have finished meanwhile are destroyed.
	 */
	private static Activity launch(Intent intent) throws Exception {
		for (ActivityController<? extends Activity> c : new ArrayList<>(open)) {
			if (c.get().isFinishing()) {
				c.pause().stop().destroy();
				open.remove(c);
			}
		}
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent).create();
		if (c.get().isFinishing()) {
			c.destroy();
		} else {
			c.start().postCreate(null).resume().visible().windowFocusChanged(true);
			open.add(c);
		}
		return c.get();
	}

	private static Activity follow(Activity from) throws Exception {
		Intent next = Shadows.shadowOf(from).getNextStartedActivity();
		assertTrue("no activity started by " + from, next != null);
		return launch(next);
	}

	/** The page the pager shows: the child at its scroll position. */
	private static View pageView(ViewPager pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			View v = pager.getChildAt(i);
			if (v.getLeft() == pager.getScrollX()) {
				return v;
			}
		}
		throw new AssertionError("no page shown");
	}

	/** Lets the screen's animations and scrolls (which move on each drawing) come to rest. */
	private static void settle(Activity a) {
		long end = System.currentTimeMillis() + 1500;
		View root = a.getWindow().getDecorView();
		Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
		while (System.currentTimeMillis() < end) {
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			draw(root, canvas);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** Draws a frame as the window does, with the frame's time set for the views' animations. */
	private static void draw(View root, Canvas canvas) {
		root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
		root.layout(0, 0, root.getWidth(), root.getHeight());
		Object attachInfo = ReflectionHelpers.getField(root, "mAttachInfo");
		ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
		root.draw(canvas);
	}

	private static void save(Activity a, String name) throws Exception {
		View root = a.getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		draw(root, new Canvas(b));
		try (OutputStream out = new FileOutputStream(new File(DIR, name + ".png"))) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("StartApp: saved target/screens/" + name + ".png");
	}
}
