/*
 * Opens a MatchActivity page, taps the first SKU tag laid on its photo and builds TagListActivity
 * from the intent that was started. From the stub store it recounts the suits whose description or
 * any SKU tag contains the tag, and compares that count with the list's. It checks the first row's
 * description, stylist name and comment count against the store. Tapping that row's photo must
 * start MatchActivity for the same suit, which opens on the suit's own page.
 */
package com.beldavio.chuanbang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldavio.chuanbang.Host;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.models.Suit2;
import com.beldavio.chuanbang.models.WaterfallItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import stubserver.Store;

/** A SKU tag on a suit's photo lists the suits that carry it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class TagListJobTest {

	/** Taps the first tag laid on the suit photo of a MatchActivity page and opens its list. */
	static TagListActivity openTag(MatchActivity match, int page) {
		// The page argument is a child index of the view pager, so 1 means the second page.
		ViewGroup suitPage = (ViewGroup) match.viewPager.getChildAt(page);
		// Tags are laid on the photo after it loads, so MatchJobTest.tag may find none until then.
		Host.waitFor(() -> MatchJobTest.tag(suitPage) != null);
		MatchJobTest.tag(suitPage).titleView.performClick();
		TagListActivity tags = Robolectric.buildActivity(TagListActivity.class, MatchJobTest.started(match)).setup().get();
		// The adapter is only set once the tag's list has loaded.
		Host.waitFor(() -> tags.adapter != null);
		return tags;
	}

	@Test
	public void tagListsItsSuits() throws Exception {
		Host.loggedIn("tester.one@mail.example", "PASSWORD_PLACEHOLDER_1", "1");
		Store store = Host.server().store();
		MatchActivity match = MatchJobTest.open(MatchJobTest.home(), 1);
		TagListActivity tags = openTag(match, 1);
		String tag = tags.tagString;
		assertEquals(tag, MatchJobTest.title(tags));
		long carrying = store.suits.values().stream()
				.filter(x -> x.desc.contains(tag) || x.skus.stream().anyMatch(k -> k.tag.contains(tag))).count();
		assertEquals(carrying, tags.listView.getAdapter().getCount());

		Suit2 first = (Suit2) tags.listView.getAdapter().getItem(0);
		Store.Suit suit = store.suits.get(first.suitId);
		// For the first row the check is stricter: one of its SKU tags must equal the tag exactly.
		assertTrue(suit.skus.stream().anyMatch(k -> k.tag.equals(tag)));
		// A null convertView makes the adapter build a fresh row, so it can be read without the
		// list being laid out.
		View row = tags.listView.getAdapter().getView(0, null, tags.listView);
		assertEquals(suit.desc, ((TextView) row.findViewById(R.id.tvDesc)).getText().toString());
		assertEquals(store.users.get(suit.stylistId).nickname(), ((TextView) row.findViewById(R.id.tvDesignerName)).getText().toString());
		long comments = store.suitComments.stream().filter(c -> c.suitId.equals(suit.id)).count();
		// With three comments on the suit in the store, the row reads "评论 3".
		assertEquals("评论 " + comments, ((TextView) row.findViewById(R.id.tvComment)).getText().toString());
		// the photo opens the suit in MatchActivity
		row.findViewById(R.id.ivPhoto).performClick();
		Intent detail = MatchJobTest.started(tags);
		assertEquals(MatchActivity.class.getName(), detail.getComponent().getClassName());
		// The extra "match" is a WaterfallItem whose first suit must be the tapped one.
		assertEquals(suit.id, ((Suit2) ((WaterfallItem) detail.getSerializableExtra("match")).suits.get(0)).suitId);
		// on the suit's own page, not its item list
		MatchActivity opened = Robolectric.buildActivity(MatchActivity.class, detail).setup().get();
		// The title shows the empty_zero string until the suit has loaded, so the test waits for
		// it to change before reading it.
		Host.waitFor(() -> !MatchJobTest.title(opened).equals(opened.getString(R.string.empty_zero)));
		assertEquals("搭配详情", MatchJobTest.title(opened));
	}
}
