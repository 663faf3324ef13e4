/*
 * Checks the help tab's paged list of open requests against the stub server's shared store.
 * helpList tops the store up with copies of request "1" until it holds more than Config.pageSize
 * requests. It notes each new id in added, so tidy can remove them after every test under the same
 * store lock. The stylist test loads the second page by reporting an idle scroll, takes seed
 * request 1 from the last row and deletes the race this creates. The logged-out test checks that
 * tapping help only shows a toast and starts loginActivity, leaving the race count unchanged.
 */
package com.beldavio.chuanbang.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldavio.chuanbang.Host;
import com.beldavio.chuanbang.MainActivity;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.loginActivity;
import com.beldavio.chuanbang.network.Config;
import com.beldavio.chuanbang.utils.AppPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

/** The help tab lists open requests page by page, and a stylist takes one. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class HelpJobTest {

	/**
	 * Ids inserted by helpList; only these are removed afterwards, so the seed requests survive.
	 */
	private final List<String> added = new ArrayList<>();

	@After
	public void tidy() {
		Store s = Host.server().store();
		synchronized (s) {
			s.requests.keySet().removeAll(added);
		}
	}

	/** Opens the help tab of the launcher, with more open requests than one page holds. */
	private ListView helpList(MainActivity[] out) {
		Store s = Host.server().store();
		synchronized (s) {
			Store.Request first = s.requests.get("1");
			// Adds requests until the store holds one more than a page: with pageSize 30 and 5
			// requests present, 26 are added, giving 31. Request "1" must exist, since its owner
			// and picture are copied.
			while (s.requests.size() <= Config.pageSize) {
				Store.Request r = new Store.Request();
				r.id = s.nextId("request");
				r.ownerId = first.ownerId;
				r.pic = first.pic;
				r.remark = "extra request " + r.id;
				// Stamped with the current time so they sort ahead of the seed requests, leaving
				// request 1 on the last row.
				r.createTime = r.timeLimit = Store.now();
				s.requests.put(r.id, r);
				added.add(r.id);
			}
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		out[0] = main;
		Host.waitFor(() -> main.findViewById(R.id.layoutSplash).getVisibility() == android.view.View.GONE);
		main.findViewById(R.id.layoutHelp).performClick();
		Host.waitFor(() -> help(main) != null && help(main).adapter.getCount() > 0);
		return (ListView) help(main).getView().findViewById(R.id.list);
	}

	private static TabHelpFragment help(MainActivity main) {
		for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments())
			if (f instanceof TabHelpFragment && f.getView() != null) return (TabHelpFragment) f;
		return null;
	}

	@Test
	public void stylistTakesARequestFromTheListsPages() throws Exception {
		Host.loggedIn("user@mail.example", "PASSWORD_PLACEHOLDER", "2");
		MainActivity[] main = new MainActivity[1];
		ListView list = helpList(main);
		int pageSize = Config.pageSize;
		// the first page, then the next one once the user scrolls to the end
		assertEquals(pageSize, list.getAdapter().getCount() - 1);
		list.setSelection(pageSize);
		// Reports the idle state as the framework would once the user has scrolled to the selected
		// end; the list's listener then fetches the next page.
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		int total = Host.server().store().requests.size();
		Host.waitFor(() -> list.getAdapter().getCount() - 1 == total);

		// the newest first: the last row is seed request 1, by tester.one
		android.view.View row = list.getAdapter().getView(total - 1, null, list);
		assertEquals("周末约会穿什么好呢，求推荐一套清新的搭配", ((TextView) row.findViewById(R.id.remark)).getText().toString());
		row.findViewById(R.id.help).performClick();
		Host.waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.message) != null
				&& "抢单成功".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString()));
		Store s = Host.server().store();
		String me = Host.server().store().tokens.get(com.beldavio.chuanbang.utils.AccountUtils.loadAccount().token);
		// get() fails the test if this user has no race for request 1; removing it restores the
		// store for the other tests.
		Store.Race race = s.races.stream().filter(r -> r.reqId.equals("1") && r.uid.equals(me)).findFirst().get();
		s.races.remove(race);
	}

	@Test
	public void loggedOutUserIsSentToLogin() {
		Host.start();
		AppPrefs.setGuideFirstDone();
		MainActivity[] main = new MainActivity[1];
		ListView list = helpList(main);
		int races = Host.server().store().races.size();
		list.getAdapter().getView(0, null, list).findViewById(R.id.help).performClick();
		assertEquals(main[0].getString(R.string.login_first), ShadowToast.getTextOfLatestToast());
		assertEquals(loginActivity.class.getName(),
				shadowOf(main[0]).getNextStartedActivity().getComponent().getClassName());
		assertEquals(races, Host.server().store().races.size());
	}
}
