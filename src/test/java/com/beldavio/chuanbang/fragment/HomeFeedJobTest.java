package com.beldavio.chuanbang.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldavio.chuanbang.Host;
import com.beldavio.chuanbang.MainActivity;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.activity.CommentsActivity;
import com.beldavio.chuanbang.network.Config;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import stubserver.Store;

/** The home tab's feed of selected outfits, paged, with like and comment on each row. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class HomeFeedJobTest {

	@After
	public void pageSize() {
		Config.pageSize = 30;
	}

	private static TabHomeNewFragment home(MainActivity main) {
		for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof TabHomeNewFragment) {
				return (TabHomeNewFragment) f;
			}
		}
		return null;
	}

	@Test
	public void feedPagesLikesAndOpensComments() throws Exception {
		Host.loggedIn("tester.three@mail.example", "PASSWORD_PLACEHOLDER_1", "1");
		// A page of one item, so the seed's two featured requests take two pages.
		Config.pageSize = 1;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Host.waitFor(() -> home(main) != null && home(main).feedAdapter.getCount() == 1
				&& home(main).loadTask == null && home(main).fab.getVisibility() == View.VISIBLE);
		TabHomeNewFragment home = home(main);
		assertEquals(Host.server().store().homeTitle, home.titleView.getText().toString());
		assertEquals(View.VISIBLE, home.footerView.getVisibility());
		ListView list = home.pullListView.getRefreshableView();
		// the list reports the user's scrolling as the framework does: on to the end, the next
		// page comes; back toward the top, the scroll-to-top button slides away
		AbsListView.OnScrollListener scroll = home.pullListView;
		scroll.onScroll(list, 0, 1, 2);
		scroll.onScroll(list, 1, 1, 2);
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Host.waitFor(() -> home.feedAdapter.getCount() == 2 && home.loadTask == null);
		assertEquals(0f, home.fab.getTranslationY(), 0f);
		scroll.onScroll(list, 2, 1, 3);
		scroll.onScroll(list, 1, 1, 3);
		Host.waitFor(() -> home.fab.getTranslationY() > 0);
		// pull to refresh starts again from page one
		home.onRefresh(home.pullListView);
		Host.waitFor(() -> home.loadTask == null && home.page == 2);
		assertEquals(1, home.feedAdapter.getCount());

		View row = home.feedAdapter.getView(0, null, list);
		TextView likes = row.findViewById(R.id.tvLikesBig);
		Store.Suit suit = Host.server().store().suits.get(
				((com.beldavio.chuanbang.models.WaterfallItem) home.feedAdapter.getItem(0)).suits.get(0).suitId);
		int before = suit.likes.size();
		row.findViewById(R.id.lyLikes).performClick();
		Host.waitFor(() -> home.feedAdapter.feedHolder == null && suit.likes.size() == before + 1);
		row = home.feedAdapter.getView(0, row, list);
		assertEquals(String.valueOf(before + 1), likes.getText().toString());

		row.findViewById(R.id.lyComment).performClick();
		Intent comments = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
		assertEquals(CommentsActivity.class.getName(), comments.getComponent().getClassName());

		// the row recycled for an item with no comments shows none of the last item's commenter avatars
		assertEquals(View.VISIBLE, row.findViewById(R.id.ivAvatarOne).getVisibility());
		((com.beldavio.chuanbang.models.WaterfallItem) home.feedAdapter.getItem(0)).comments.clear();
		row = home.feedAdapter.getView(0, row, list);
		assertEquals(View.INVISIBLE, row.findViewById(R.id.ivAvatarOne).getVisibility());
	}
}
