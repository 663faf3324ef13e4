/*
 * Launches the app as the launcher would, through the package's launch intent, and follows each
 * activity that a started one hands on to. On a first run the launcher gives way to GuideActivity
 * and then to loginActivity. A logged-in user lands on MainActivity's home tab, visits each bottom
 * tab, sees the stub server's circle posts and leaves with a double back press. A third test
 * recreates MainActivity and checks that only the open tab's fragment is shown.
 */
package com.beldavio.chuanbang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.beldavio.chuanbang.activity.GuideActivity;
import com.beldavio.chuanbang.fragment.TabDesignerCircleFragment;
import com.beldavio.chuanbang.models.CircleNews;
import com.beldavio.chuanbang.fragment.TabHelpFragment;
import com.beldavio.chuanbang.fragment.TabHomeNewFragment;
import com.beldavio.chuanbang.fragment.TabProfileFragment;
import com.beldavio.chuanbang.fragment.TabRequestFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowToast;

/** The launcher from the manifest: guide then login on a first run, the five tabs for a logged-in user. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class MainActivityStartTest {

	private static Activity launch(Application app) throws Exception {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return build(launch);
	}

	private static Activity build(Intent intent) throws Exception {
		// Builds whatever activity class the intent names, so the test follows the app's own
		// routing instead of assuming it.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void firstRunShowsTheGuidePagesThenTheLoginScreenWithItsTwoTabs() throws Exception {
		Application app = Host.start();
		Activity main = launch(app);
		// With no guide seen yet, the launcher activity finishes itself, and the next started
		// activity is read from its shadow.
		assertTrue(main.isFinishing());
		Activity guide = build(Shadows.shadowOf(main).getNextStartedActivity());
		assertTrue(guide instanceof GuideActivity);

		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager_guide);
		// The guide has four pages, and each one is clicked in turn to advance.
		assertEquals(4, pager.getAdapter().getCount());
		for (int page = 0; page < 4; page++) {
			final int current = page;
			// The pager scrolls on as it is drawn, frame by frame.
			Canvas frame = new Canvas(Bitmap.createBitmap(pager.getWidth(), pager.getHeight(), Bitmap.Config.ARGB_8888));
			Host.waitFor(() -> {
				guide.getWindow().getDecorView().draw(frame);
				// Both the selected item and the scroll offset must match; on a 480-pixel-wide
				// pager, page 2 needs a scrollX of 960.
				return pager.getCurrentItem() == current && pager.getScrollX() == current * pager.getWidth();
			});
			for (int i = 0; i < pager.getChildCount(); i++) {
				// The child whose left edge equals scrollX is the page on screen; clicking it
				// moves on, and after the last page the guide finishes.
				if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
					pager.getChildAt(i).performClick();
					break;
				}
			}
		}
		assertTrue(guide.isFinishing());
		Activity login = build(Shadows.shadowOf(guide).getNextStartedActivity());
		assertTrue(login instanceof loginActivity);
		// The tab strip's first child holds the tab views, with the normal-user tab at index 0 and
		// the stylist tab at index 1.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) login.findViewById(R.id.tabs)).getChildAt(0);
		assertEquals("普通用户", ((TextView) tabs.getChildAt(0)).getText().toString().trim());
		assertEquals("搭配师", ((TextView) tabs.getChildAt(1)).getText().toString().trim());
		tabs.getChildAt(1).performClick();
		assertEquals(1, ((ViewPager) login.findViewById(R.id.pager)).getCurrentItem());
		// Switching to tab 1 also changes the screen title to the stylist login text.
		assertEquals(login.getString(R.string.login_designer), ((TextView) login.findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void loggedInUserSeesTheHomeTabAfterTheSplashAndEachTabShowsItsFragment() throws Exception {
		Host.loggedIn("tester.one@mail.example", "PASSWORD_PLACEHOLDER_1", "1");
		MainActivity main = (MainActivity) launch(RuntimeEnvironment.getApplication());
		// The home fragment must be current first, and the splash is then waited out separately.
		Host.waitFor(() -> main.currentFragment instanceof TabHomeNewFragment);
		Host.waitFor(() -> main.findViewById(R.id.layoutSplash).getVisibility() == View.GONE);

		// Pairs of tab button id and the fragment class that tab should show; home comes last, so
		// the loop also checks returning to home from another tab.
		Object[][] tabs = { { R.id.layoutDesignerCircle, TabDesignerCircleFragment.class },
				{ R.id.layoutHelp, TabHelpFragment.class }, { R.id.layoutRequest, TabRequestFragment.class },
				{ R.id.layoutProfile, TabProfileFragment.class }, { R.id.layoutHome, TabHomeNewFragment.class } };
		for (Object[] tab : tabs) {
			View tabView = main.findViewById((Integer) tab[0]);
			tabView.performClick();
			// isVisible adds the requirement that the fragment is added, not hidden and has a
			// view.
			Host.waitFor(() -> ((Class<?>) tab[1]).isInstance(main.currentFragment) && main.currentFragment.isVisible());
			assertTrue(tabView.isSelected());
		}
		// The circle tab's list holds the server's circle posts.
		Fragment circle = main.getSupportFragmentManager().getFragments().stream()
				.filter(f -> f instanceof TabDesignerCircleFragment).findFirst().get();
		// PullToRefreshListView wraps the real ListView, whose adapter holds the rows.
		ListView list = ((PullToRefreshListView) circle.getView().findViewById(R.id.list)).getRefreshableView();
		// Polls until the list's post rows equal the server store's post count, because loading
		// happens off the main thread.
		Host.waitFor(() -> posts(list) == Host.server().store().posts.size());

		// Back once warns, back again leaves.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// onKeyDown is called directly, and the same event object serves both presses.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(main.getString(R.string.msg_exit_message), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(main.isFinishing());
	}

	@Test
	public void afterARecreateOnlyTheOpenTabShows() throws Exception {
		Host.loggedIn("tester.one@mail.example", "PASSWORD_PLACEHOLDER_1", "1");
		// Built directly rather than through the launch intent, because the launcher's routing is
		// not what this test checks.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		Host.waitFor(() -> controller.get().currentFragment instanceof TabHomeNewFragment);
		controller.get().findViewById(R.id.layoutProfile).performClick();
		Host.waitFor(() -> controller.get().currentFragment instanceof TabProfileFragment);

		// recreate saves state and builds a new activity, so the fragment manager restores every
		// tab fragment added before.
		controller.recreate();
		MainActivity main = controller.get();
		Host.waitFor(() -> main.currentFragment instanceof TabProfileFragment);
		List<Fragment> shown = main.getSupportFragmentManager().getFragments().stream()
				.filter(f -> f.getId() == R.id.realtabcontent && !f.isHidden()).collect(Collectors.toList());
		assertEquals(1, shown.size());
		assertTrue(shown.get(0) instanceof TabProfileFragment);
	}

	/** The list's post rows, beside its banner and new-message rows. */
	private static int posts(ListView list) {
		int n = 0;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Only CircleNews items count; other rows are skipped.
			n += list.getAdapter().getItem(i) instanceof CircleNews ? 1 : 0;
		}
		return n;
	}
}
