package com.beldavio.chuanbang.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.beldavio.chuanbang.Host;
import com.beldavio.chuanbang.MainActivity;
import com.beldavio.chuanbang.R;

import java.time.Duration;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.util.ReflectionHelpers;

/** The tab events AnalyticsUtils records reach the server's user_behavior log in its next upload round. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class AnalyticsJobTest {

	@Test
	public void tabClicksAreUploadedAsBehaviourRecords() throws Exception {
		// A fresh process: the tracker of an earlier test's application is gone with its looper.
		ReflectionHelpers.setStaticField(com.beldavio.analytics.tracker.Config.class, "instance", null);
		// A locale that writes decimal commas must not add fields to the comma-separated records.
		Locale.setDefault(Locale.GERMANY);
		Host.loggedIn("user@mail.example", "PASSWORD_PLACEHOLDER", "2");
		int before = Host.server().store().analyticsLines().size();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Host.waitFor(() -> main.findViewById(R.id.layoutSplash).getVisibility() == View.GONE);
		View help = main.findViewById(R.id.layoutHelp);
		help.performClick();
		assertTrue(help.isSelected());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		Host.waitFor(() -> Host.server().store().analyticsLines().subList(before,
				Host.server().store().analyticsLines().size()).stream().anyMatch(l -> l.startsWith("MAIN_FEED,MAIN_TAB,Help,1,")));
		List<String> lines = Host.server().store().analyticsLines();
		String main1 = lines.subList(before, lines.size()).stream().filter(l -> l.startsWith("MAIN_FEED,MAIN_TAB,Main,1,"))
				.findFirst().get();
		assertEquals(10, main1.split(",", -1).length);
	}
}
