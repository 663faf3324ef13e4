/*
 * Drives the first-run path. With the guide-first flag set after Host.start, MainActivity starts
 * GuideActivity. The test clicks pages 0 to 2 of the four-page ViewPager and then taps page 3,
 * which must clear the flag, finish the guide with RESULT_OK and start loginActivity. After each
 * click the test steps the pager's scroll until it settles, so each check of the current item
 * reads a finished page turn.
 */
package com.beldavio.chuanbang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.beldavio.chuanbang.Host;
import com.beldavio.chuanbang.MainActivity;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.loginActivity;
import com.beldavio.chuanbang.utils.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** A first run opens the guide; its four pages lead to the start tap, which opens login. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class GuideJobTest {

	@Test
	public void firstRunPagesThroughTheGuideToLogin() {
		Host.start();
		// This is a precondition: MainActivity is expected to start the guide only while this flag
		// is set on a fresh start.
		assertTrue(AppPrefs.isGuideFirst());
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent guideIntent = shadowOf(main).getNextStartedActivity();
		assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());

		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager_guide);
		assertEquals(4, pager.getAdapter().getCount());
		// Only three clicks turn the pager. The click on the fourth page ends the guide instead,
		// so it is made after the loop.
		for (int page = 0; page < 3; page++) {
			assertEquals(page, pager.getCurrentItem());
			guide.guideViews.get(page).performClick();
			// Robolectric draws no frames: the pager's scroll is stepped as drawing would step it.
			Host.waitFor(() -> {
				pager.computeScroll();
				// The scroll has settled when scrollX equals the current item times the page
				// width. For example, item 2 on a 360-pixel-wide pager settles at 720.
				return pager.getScrollX() == pager.getCurrentItem() * pager.getWidth();
			});
		}
		assertEquals(3, pager.getCurrentItem());
		guide.guideViews.get(3).performClick();

		assertFalse(AppPrefs.isGuideFirst());
		assertTrue(guide.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());
		assertEquals(loginActivity.class.getName(),
				shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
	}
}
