/*
 * Follows a stylist's profile from the home feed. With splashShown set, tapping the designer
 * avatar on MainActivity starts OtherPersonInfoActivity. The profile's title gives the nickname
 * used to find the stylist in the stub store. The ask control must make the two users friends and
 * start ChatActionActivity, and the request control must start GpuActivity.
 */
package com.beldavio.chuanbang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.beldavio.chuanbang.GlobalApplication;
import com.beldavio.chuanbang.Host;
import com.beldavio.chuanbang.MainActivity;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.gpuimage.activity.GpuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import stubserver.Store;

/** A stylist's profile opened from the home feed, with ask (add friend, chat) and request. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class OtherPersonInfoJobTest {

	@Test
	public void feedAvatarOpensStylistWhoCanBeAskedAndRequested() throws Exception {
		Host.loggedIn("tester.three@mail.example", "PASSWORD_PLACEHOLDER_1", "1");
		GlobalApplication.splashShown = true;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Host.waitFor(() -> main.findViewById(R.id.designer_avatar) != null);
		main.findViewById(R.id.designer_avatar).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(OtherPersonInfoActivity.class.getName(), open.getComponent().getClassName());

		OtherPersonInfoActivity other = Robolectric.buildActivity(OtherPersonInfoActivity.class, open)
				.setup().get();
		// The test waits for the ask control to be shown. The friendship is asserted absent first,
		// so the later check shows that the tap created it.
		Host.waitFor(() -> other.findViewById(R.id.designerformeContainerAsk).isShown());
		String nickname = ((TextView) other.findViewById(R.id.title)).getText().toString();
		Store store = Host.server().store();
		Store.User me = store.userByEmail("tester.three@mail.example");
		Store.User stylist = store.users.values().stream().filter(u -> u.nickname().equals(nickname))
				.findFirst().get();
		assertTrue(!store.areFriends(me.uid, stylist.uid));

		other.findViewById(R.id.designerformeContainerAsk).performClick();
		// The chat start is recorded later than the click, so the test waits with
		// peekNextStartedActivity. That call leaves the intent queued for the next line.
		Host.waitFor(() -> shadowOf(other).peekNextStartedActivity() != null);
		Intent chat = shadowOf(other).getNextStartedActivity();
		assertEquals(ChatActionActivity.class.getName(), chat.getComponent().getClassName());
		assertTrue(store.areFriends(me.uid, stylist.uid));

		other.findViewById(R.id.designerformeContainerRequest).performClick();
		Intent request = shadowOf(other).getNextStartedActivity();
		assertEquals(GpuActivity.class.getName(), request.getComponent().getClassName());
	}
}
