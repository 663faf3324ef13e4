/*
 * Drives push handling through the XG push broadcast action. The first test opens MainActivity and
 * waits for the stub server to hold a new device token bound to the user, then sends pushes of
 * mtype 2, 4, 9 and 7 through open. open broadcasts a pass-through message, records the unread
 * flags, finds the notification by its id and starts the activity its content intent names. The
 * second test empties the store's posts to check where an mtype 7 push puts its row in an empty
 * circle feed. The static fields notifyFlags, friendsFlags and opened are shared between open and
 * the tests, and opened is reset before each test.
 */
package com.beldavio.chuanbang.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.beldavio.chuanbang.Host;
import com.beldavio.chuanbang.utils.AppPrefs;
import com.beldavio.chuanbang.MainActivity;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.activity.MessageActivity;
import com.beldavio.chuanbang.activity.MyCircleActivity;
import com.beldavio.chuanbang.activity.MyCircleJobTest;
import com.beldavio.chuanbang.fragment.TabDesignerCircleFragment;
import com.beldavio.chuanbang.models.NoticeInfo;
import com.beldavio.chuanbang.models.UserInfo;
import com.tencent.android.tpush.XGPushBaseReceiver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.util.ReflectionHelpers;

import stubserver.Store;

/** The app registers its push token; pushed notices, chats and special circles raise notifications that open their screens. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class PushJobTest {

	@Test
	public void tokenIsRegisteredAndPushesOpenTheirScreens() throws Exception {
		UserInfo me = Host.loggedIn("tester.one@mail.example", "PASSWORD_PLACEHOLDER_1", "1");
		Application app = org.robolectric.RuntimeEnvironment.getApplication();
		int before = Host.server().store().deviceTokens().size();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Registration runs asynchronously, so the test waits until the token count grows past the
		// count taken before start.
		Host.waitFor(() -> Host.server().store().deviceTokens().size() > before);
		List<Map.Entry<String, String>> tokens = new ArrayList<>(Host.server().store().deviceTokens().entrySet());
		// Checks the last entry of the token map: its key carries the expected prefix and its
		// value is the logged-in uid.
		assertTrue(tokens.get(tokens.size() - 1).getKey().startsWith("standin-token-"));
		assertEquals(me.uid, tokens.get(tokens.size() - 1).getValue());

		Activity notices = open(app, 2, "{\"mtype\":2}");
		assertEquals(MessageActivity.class, notices.getClass());
		// An mtype 2 notice opens MessageActivity on pager page 1, and its delivery left the
		// notify flag at 1.
		assertEquals(1, ((ViewPager) notices.findViewById(R.id.pager)).getCurrentItem());
		assertEquals(1, notifyFlags);

		Activity chat = open(app, 4, "{\"mtype\":4}");
		// An mtype 4 chat opens a screen whose pager starts on page 0, and its delivery left the
		// friends flag at 1.
		assertEquals(0, ((ViewPager) chat.findViewById(R.id.pager)).getCurrentItem());
		assertEquals(1, friendsFlags);

		// mtype 9 carries the circle name in sword, which the opened MyCircleActivity shows as its
		// title.
		Activity circle = open(app, 9, "{\"mtype\":9,\"sword\":\"秋季搭配专题\"}");
		assertEquals(MyCircleActivity.class, circle.getClass());
		assertEquals("秋季搭配专题", ((TextView) circle.findViewById(R.id.title)).getText().toString());

		// with the circle tab open, a new circle feed (mtype 7) adds its "N条新消息" row after the banner
		Host.waitFor(() -> main.findViewById(R.id.layoutDesignerCircle).hasOnClickListeners());
		// The tab can be clicked only once its listener is attached, hence the wait above.
		main.findViewById(R.id.layoutDesignerCircle).performClick();
		ListView feed = MyCircleJobTest.list(MyCircleJobTest.circle(main));
		// Header views come first, so position banner is the first list row; it is an ArrayList
		// row, and the row after it is not yet a NoticeInfo.
		int banner = feed.getHeaderViewsCount();
		assertTrue(feed.getItemAtPosition(banner) instanceof ArrayList);
		assertFalse(feed.getItemAtPosition(banner + 1) instanceof NoticeInfo);
		open(app, 7, "{\"mtype\":7,\"feedSum\":\"4\",\"url\":\"\"}");
		// feedSum 4 becomes the tips text "4条新消息" of a NoticeInfo inserted right after that first
		// row.
		assertEquals("4条新消息", ((NoticeInfo) feed.getItemAtPosition(banner + 1)).tips);
	}

	@Test
	public void aNewCircleFeedPushedToAnEmptyCircleAddsItsRowAtTheTop() throws Exception {
		Host.loggedIn("tester.one@mail.example", "PASSWORD_PLACEHOLDER_1", "1");
		// Copies the posts so the finally block can restore them even when an assertion fails.
		Map<String, Store.Post> posts = new LinkedHashMap<>(Host.server().store().posts);
		Host.server().store().posts.clear();
		try {
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			Host.waitFor(() -> main.findViewById(R.id.layoutDesignerCircle).hasOnClickListeners());
			main.findViewById(R.id.layoutDesignerCircle).performClick();
			// A one-element array lets the lambda below store the fragment it finds.
			TabDesignerCircleFragment[] circle = new TabDesignerCircleFragment[1];
			Host.waitFor(() -> {
				for (Fragment f : main.getSupportFragmentManager().getFragments())
					if (f instanceof TabDesignerCircleFragment && f.getView() != null) circle[0] = (TabDesignerCircleFragment) f;
				// Waits for a circle fragment with a view whose private feedLoadTask field is
				// null, taken as its feed load having ended.
				return circle[0] != null && ReflectionHelpers.getField(circle[0], "feedLoadTask") == null;
			});
			ListView feed = MyCircleJobTest.list(circle[0]);
			// Counts only data rows: all rows minus headers and footers must be 0 when the store
			// has no posts.
			assertEquals(0, feed.getCount() - feed.getHeaderViewsCount() - feed.getFooterViewsCount());

			open(org.robolectric.RuntimeEnvironment.getApplication(), 7, "{\"mtype\":7,\"feedSum\":\"2\",\"url\":\"\"}");
			// With no posts, the row for feedSum 2 lands at the first position after the headers.
			assertEquals("2条新消息", ((NoticeInfo) feed.getItemAtPosition(feed.getHeaderViewsCount())).tips);
		} finally {
			Host.server().store().posts.putAll(posts);
		}
	}

	/** The unread flags that the delivered message left, before its screen reads and clears them. */
	private static int notifyFlags, friendsFlags;

	/** The screen the last notification opened; closed before the next push, so it reads no flags. */
	private static ActivityController<? extends Activity> opened;

	/** A screen left open by an earlier test belongs to that test's application. */
	@Before
	public void noScreenOpenYet() {
		opened = null;
	}

	/** Delivers a pass-through message as the push service does and follows its notification. */
	private static Activity open(Application app, int mtype, String custom) {
		if (opened != null) {
			opened.pause().stop().destroy();
		}
		// The title "穿帮 " plus the mtype lets the notification be matched below by its title.
		app.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE)
				.putExtra(XGPushBaseReceiver.EXTRA_TITLE, "穿帮 " + mtype)
				.putExtra(XGPushBaseReceiver.EXTRA_CONTENT, "新消息")
				.putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, custom));
		Host.waitFor(() -> true);
		// The flags are read right after delivery, before the opened screen can read and clear
		// them.
		notifyFlags = AppPrefs.getNotifyFlags();
		friendsFlags = AppPrefs.getFriendsFlags();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Notifications are posted under id 200000 plus the mtype, for example 200002 for mtype 2.
		Notification n = shadowOf(nm).getNotification(200000 + mtype);
		assertEquals("穿帮 " + mtype, n.extras.getString(Notification.EXTRA_TITLE));
		// The content PendingIntent may hold a stack of intents; the last one is the screen the
		// user lands on.
		Intent[] intents = shadowOf(n.contentIntent).getSavedIntents();
		Intent target = intents[intents.length - 1];
		// The class is loaded from the target's component name, so the cast holds only if it names
		// an Activity; setup runs create, start and resume.
		opened = Robolectric.buildActivity((Class<? extends Activity>) forName(target), target).setup();
		return opened.get();
	}

	private static Class<?> forName(Intent target) {
		try {
			// Needs an explicit intent, since its component names the class to load.
			return Class.forName(target.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			// Wraps the checked exception so open needs no throws clause.
			throw new IllegalStateException(e);
		}
	}
}
