/*
 * Sets two profile fields on the stub server's user so the login carries newly gained points. It
 * then opens MainActivity and expects it to start ScoreRemindActivity, whose banners show those
 * values. Next it broadcasts a push message with a score in its custom JSON. It checks that the
 * main screen's animation layout shows that score and later hides it again, while the reward
 * screen finishes by itself. The finally block empties both fields, because the stub store is
 * shared with the tests that follow.
 */
package com.beldavio.chuanbang.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.beldavio.chuanbang.Host;
import com.beldavio.chuanbang.MainActivity;
import com.beldavio.chuanbang.R;
import com.tencent.android.tpush.XGPushBaseReceiver;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** Points added since the last login open the reward screen; a pushed score shows on the main screen. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class ScoreRemindJobTest {

	@Test
	public void loginWithNewPointsShowsRewardAndPushedScoreShowsOnMain() throws Exception {
		Host.loggedIn("user@mail.example", "PASSWORD_PLACEHOLDER", "2");
		Application app = org.robolectric.RuntimeEnvironment.getApplication();
		Map<String, String> profile = Host.server().store().userByEmail("user@mail.example").profile;
		// The value 5 shows up as the banner "本次效果分+5", and the value 80 below as "超过了80%的形象顾问".
		profile.put("effect_interval", "5");
		profile.put("over", "80");
		try {
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			// The start is recorded on the application's shadow; peek leaves it in place so
			// getNextStartedActivity can take it on the next line.
			Host.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
			Intent remind = shadowOf(app).getNextStartedActivity();
			assertEquals(ScoreRemindActivity.class.getName(), remind.getComponent().getClassName());
			// Building the screen from the recorded intent gives it whatever extras MainActivity
			// put in.
			ScoreRemindActivity screen = Robolectric.buildActivity(ScoreRemindActivity.class, remind).setup().get();
			Host.waitFor(() -> true);
			assertEquals("本次效果分+5", ((TextView) screen.findViewById(R.id.score_banner_interval)).getText().toString());
			assertEquals("超过了80%的形象顾问", ((TextView) screen.findViewById(R.id.score_banner_percent)).getText().toString());

			app.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE)
					.putExtra(XGPushBaseReceiver.EXTRA_TITLE, "穿帮")
					.putExtra(XGPushBaseReceiver.EXTRA_CONTENT, "效果分")
					.putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, "{\"mtype\":8,\"score\":\"+3\"}"));
			Host.waitFor(() -> "+3".equals(((TextView) main.findViewById(R.id.animation_circle_score)).getText().toString()));
			// The animation layout must be visible while the pushed score is shown.
			assertEquals(View.VISIBLE, main.findViewById(R.id.layoutAnimation).getVisibility());
			// both animations run to their end: the reward screen closes itself, the score hides again
			Host.waitFor(screen::isFinishing);
			Host.waitFor(() -> main.findViewById(R.id.layoutAnimation).getVisibility() != View.VISIBLE);
		} finally {
			// Emptying the fields takes the new-points data away from later logins of this shared
			// user.
			profile.put("effect_interval", "");
			profile.put("over", "");
		}
	}
}
