/*
 * Tests the message centre, opened from the profile tab's message button through openCentre. The
 * friends list is compared with the store's friend count for the user, and the notices tab with
 * the user's notice count. Clicking a notice with msgType 1 must start MatchActivity with that
 * store notice's targetId as suit_id. A notification intent built for tab 1 must open the centre
 * on that tab.
 */
package com.beldavio.chuanbang.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.CursorAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.beldavio.chuanbang.Host;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.fragment.ProfileJobTest;
import com.beldavio.chuanbang.models.Message2;
import com.beldavio.chuanbang.fragment.TabProfileFragment;
import com.beldavio.chuanbang.utils.NotificationHelper;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubserver.Store;

/** The message centre, its chats tab (friends) and notices tab. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class MessageJobTest {

	static ListView list(android.support.v4.app.Fragment page, int id) {
		return (ListView) ((PullToRefreshListView) page.getView().findViewById(id)).getRefreshableView();
	}

	/**
	 * Opens the message centre with the app's AsyncTasks held until the friends page has read its
	 * stored rows. The page's CursorLoader and its server refresh (FriendsLoadTask) otherwise run at
	 * once, and a change that lands between the loader's read and its observer's registration is
	 * never seen: the page would stay empty until the user came back to it.
	 */
	static MessageActivity openCentre(Intent open) {
		// Every AsyncTask started during setup queues on this executor instead of running,
		// FriendsLoadTask included.
		PausedExecutorService held = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(held);
		MessageActivity centre;
		try {
			centre = Robolectric.buildActivity(MessageActivity.class, open).setup().get();
			ListView friends = list(centre.pagerAdapter.friendsFragment, R.id.listview);
			Host.waitFor(() -> ((CursorAdapter) ((HeaderViewListAdapter) friends.getAdapter())
					.getWrappedAdapter()).getCursor() != null);
		} finally {
			ShadowPausedAsyncTask.overrideExecutor(null);
		}
		held.runAll();
		return centre;
	}

	@Test
	public void messageCentreListsFriendsAndOpensNotices() throws Exception {
		Host.loggedIn("tester.one@mail.example", "PASSWORD_PLACEHOLDER_1", "1");
		TabProfileFragment profile = ProfileJobTest.openProfileTab();
		profile.getView().findViewById(R.id.messageCenter).performClick();
		Intent open = shadowOf(profile.getActivity()).getNextStartedActivity();
		MessageActivity centre = openCentre(open);
		assertEquals(0, centre.pager.getCurrentItem());
		ListView friends = list(centre.pagerAdapter.friendsFragment, R.id.listview);
		Host.waitFor(() -> friends.getChildCount() > friends.getHeaderViewsCount());
		Store store = Host.server().store();
		Store.User me = store.userByEmail("tester.one@mail.example");
		long friendCount = store.users.values().stream().filter(u -> store.areFriends(me.uid, u.uid)).count();
		// Header and footer rows are taken off the adapter count, so only friend rows are compared
		// with the store.
		assertEquals(friendCount, friends.getAdapter().getCount() - friends.getHeaderViewsCount() - friends.getFooterViewsCount());
		assertEquals("搭配师小林", ((TextView) friends.findViewById(R.id.name)).getText().toString());

		centre.findViewById(R.id.rbRace).performClick();
		assertEquals(1, centre.pager.getCurrentItem());
		ListView notices = list(centre.pagerAdapter.notifiesFragment, R.id.list);
		long noticeCount = store.notices.stream().filter(n -> n.uid.equals(me.uid)).count();
		Host.waitFor(() -> notices.getAdapter().getCount() - notices.getHeaderViewsCount()
				- notices.getFooterViewsCount() == noticeCount);
		Store.Notice made = store.notices.stream().filter(n -> n.uid.equals(me.uid) && n.msgType == 1).findFirst().get();
		// Every notice item with msgType 1 is clicked. The next started activity must carry, as
		// suit_id, the targetId of the first such notice in the store.
		for (int i = 0; i < notices.getAdapter().getCount(); i++) {
			Object item = notices.getAdapter().getItem(i);
			if (item instanceof Message2 && ((Message2) item).msgType == 1) {
				notices.performItemClick(notices.getChildAt(i), i, i);
			}
		}
		Intent match = shadowOf(centre).getNextStartedActivity();
		assertEquals(MatchActivity.class.getName(), match.getComponent().getClassName());
		assertEquals(made.targetId, match.getStringExtra("suit_id"));

		MessageActivity fromNotification = Robolectric.buildActivity(MessageActivity.class,
				NotificationHelper.createMessageIntent(centre, 1)).setup().get();
		assertEquals(1, fromNotification.pager.getCurrentItem());
	}
}
