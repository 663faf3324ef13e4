package com.beldavio.chuanbang.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.beldavio.chuanbang.Host;
import com.beldavio.chuanbang.MainActivity;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.models.Suit2;
import com.beldavio.chuanbang.models.WaterfallItem;
import com.beldavio.chuanbang.utils.AccountUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import stubserver.Store;

/** Like a suit in the home feed, in MatchActivity and in TagListActivity. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class LikeJobTest {

	@Test
	public void likeFromEachPlace() throws Exception {
		Host.loggedIn("stylist.two@mail.example", "PASSWORD_PLACEHOLDER", "2");
		Store store = Host.server().store();
		MainActivity main = MatchJobTest.home();

		// the home feed: the first row's suit
		Store.Suit feedSuit = store.suits.get(((WaterfallItem) MatchJobTest.feed(main).getItem(0)).suits.get(0).suitId);
		int feedLikes = feedSuit.likes.size();
		MatchJobTest.row(main, 0).findViewById(R.id.ivLikesBig).performClick();
		Host.waitFor(() -> feedSuit.likes.size() == feedLikes + 1);
		Host.waitFor(() -> String.valueOf(feedLikes + 1).equals(
				((TextView) MatchJobTest.row(main, 0).findViewById(R.id.tvLikesBig)).getText().toString()));

		// MatchActivity: the first suit of the second row's request
		MatchActivity match = MatchJobTest.open(main, 1);
		Store.Suit matchSuit = store.suits.get(match.match.suits.get(0).suitId);
		int matchLikes = matchSuit.likes.size();
		View page = match.viewPager.getChildAt(1);
		page.findViewById(R.id.ivLikes).performClick();
		Host.waitFor(() -> match.likeTask == null && matchSuit.likes.size() == matchLikes + 1);
		assertEquals("赞 " + (matchLikes + 1), ((TextView) page.findViewById(R.id.tvLikes)).getText().toString());

		// TagListActivity: the suit carrying the tag on that request's second suit
		TagListActivity tags = TagListJobTest.openTag(match, 3);
		Suit2 tagged = (Suit2) tags.listView.getAdapter().getItem(0);
		Store.Suit tagSuit = store.suits.get(tagged.suitId);
		int tagLikes = tagSuit.likes.size();
		tags.listView.getAdapter().getView(0, null, tags.listView).findViewById(R.id.ivLikesBig).performClick();
		Host.waitFor(() -> tags.adapter.likeTask == null && tagSuit.likes.size() == tagLikes + 1);
		View row = tags.listView.getAdapter().getView(0, null, tags.listView);
		assertEquals(String.valueOf(tagLikes + 1), ((TextView) row.findViewById(R.id.tvLikesBig)).getText().toString());
		// the like icon is on screen, not in the row's hidden likes layout
		assertEquals(View.VISIBLE, ((View) row.findViewById(R.id.ivLikesBig).getParent()).getVisibility());

		// a user opens MatchActivity by a suit's id, as a message opens it, then turns it: the pager adds
		// its pages again from that suit's, and the like lands on its page
		Host.loggedIn("tester.one@mail.example", "PASSWORD_PLACEHOLDER_1", "1");
		Store.Suit byIdSuit = store.suits.values().stream().filter(x -> x.reqId != null && !x.reqId.isEmpty()
				&& !x.likes.containsKey(AccountUtils.getAccountId())).findFirst().get();
		String suitId = byIdSuit.id;
		int byIdLikes = byIdSuit.likes.size();
		ActivityController<MatchActivity> bySuit = Robolectric.buildActivity(MatchActivity.class,
				new Intent(main, MatchActivity.class).putExtra("suit_id", suitId)).setup();
		Host.waitFor(() -> bySuit.get().match != null);
		MatchActivity turned = bySuit.recreate().get();
		Host.waitFor(() -> turned.match != null);
		View suitPage = turned.viewPager.findViewWithTag(turned.match.suits.get(turned.match.findSuitIndex(suitId)));
		while (suitPage.getParent() != turned.viewPager) suitPage = (View) suitPage.getParent();
		suitPage.findViewById(R.id.ivLikes).performClick();
		Host.waitFor(() -> turned.likeTask == null && byIdSuit.likes.size() == byIdLikes + 1);
		assertEquals("赞 " + (byIdLikes + 1), ((TextView) suitPage.findViewById(R.id.tvLikes)).getText().toString());
	}
}
