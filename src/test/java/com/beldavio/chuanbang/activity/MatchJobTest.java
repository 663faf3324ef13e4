/*
 * Opens a request from the home feed in MatchActivity and checks its pager against the stub store.
 * The checks cover the request page, the first suit page with its description, SKU tag, zoomed
 * photo, comment, share and designer actions, and the SKU list page linking to a shop. The test
 * then fetches another stub user's requests through ApiClient2 and opens one with no suits through
 * IntentNavigator. It checks that the add control records a race for the logged-in user. The
 * static helpers home, row, open, feed, title, started and tag are shared with other job tests
 * that open the feed and MatchActivity the same way.
 */
package com.beldavio.chuanbang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.beldavio.chuanbang.Host;
import com.beldavio.chuanbang.MainActivity;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.models.UserInfo;
import com.beldavio.chuanbang.models.WaterfallItem;
import com.beldavio.chuanbang.models.WaterfallResponse;
import com.beldavio.chuanbang.network.ApiClient2;
import com.beldavio.chuanbang.utils.IntentNavigator;
import com.beldavio.chuanbang.views.TagView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import stubserver.Store;

/** A request and its answers in MatchActivity, opened from the home feed. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class MatchJobTest {

	/** Starts the app and waits for the home feed. */
	static MainActivity home() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The feed counts as ready once its adapter exists and holds more than one item. feed
		// returns null until the list view and adapter are set, and waitFor keeps retrying
		// meanwhile.
		Host.waitFor(() -> feed(main) != null && feed(main).getCount() > 1);
		return main;
	}

	static View row(MainActivity main, int position) {
		// getView is called with a null convertView, so a row is inflated for the position
		// directly. Positions that are not laid out on screen still work.
		return feed(main).getView(position, null, ((PullToRefreshListView) main.findViewById(R.id.list)).getRefreshableView());
	}

	/** Taps the photo of a feed row: the request opens on its first suit, and the main screen pauses. */
	static MatchActivity open(MainActivity main, int position) {
		row(main, position).findViewById(R.id.ivPhoto).performClick();
		// Pausing main mirrors the new activity covering it. The started intent is then taken from
		// main's shadow, and MatchActivity is built from it by hand.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
		MatchActivity match = Robolectric.buildActivity(MatchActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		// The test waits on the title "搭配详情" rather than on the data, and takes that title as the
		// sign that the request page is showing.
		Host.waitFor(() -> "搭配详情".equals(title(match)));
		return match;
	}

	static MatchActivity openFromFeed() {
		return open(home(), 0);
	}

	static ListAdapter feed(MainActivity main) {
		PullToRefreshListView view = main.findViewById(R.id.list);
		ListAdapter adapter = view == null ? null : view.getRefreshableView().getAdapter();
		return adapter == null ? null : ((HeaderViewListAdapter) adapter).getWrappedAdapter();
	}

	static String title(Activity activity) {
		return ((TextView) activity.findViewById(R.id.title)).getText().toString();
	}

	static Intent started(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// The application's shadow is checked next when the activity's shadow recorded no start,
		// because some taps start their activity through the application context.
		return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static TagView tag(ViewGroup page) {
		// TagViews are searched among the photo's siblings inside its parent, and the first one is
		// returned. The result is null until a tag has been laid on the loaded photo.
		ViewGroup photoBox = (ViewGroup) page.findViewById(R.id.ivPhoto).getParent();
		for (int i = 0; i < photoBox.getChildCount(); i++) {
			if (photoBox.getChildAt(i) instanceof TagView) {
				return (TagView) photoBox.getChildAt(i);
			}
		}
		return null;
	}

	@Test
	public void requestSuitsSkusTagsAndRace() throws Exception {
		UserInfo me = Host.loggedIn("stylist.two@mail.example", "PASSWORD_PLACEHOLDER", "2");
		Store store = Host.server().store();
		MatchActivity match = openFromFeed();
		WaterfallItem item = match.match;
		Store.Request request = store.requests.get(item.itemId);
		Store.Suit suit = store.suits.get(item.suits.get(0).suitId);
		Store.Sku sku = suit.skus.get(0);
		// The pager has one request page plus two pages per suit. For example, 3 suits give 7
		// pages.
		assertEquals(1 + 2 * item.suits.size(), match.viewPager.getAdapter().getCount());
		assertEquals(request.remark, ((TextView) match.viewPager.getChildAt(0).findViewById(R.id.tvContent)).getText());
		ImageView requestPhoto = match.viewPager.getChildAt(0).findViewById(R.id.ivPhoto);
		Host.waitFor(() -> requestPhoto.getDrawable() instanceof BitmapDrawable);
		ViewGroup page = (ViewGroup) match.viewPager.getChildAt(1);
		assertEquals(suit.desc, ((TextView) page.findViewById(R.id.tvDesc)).getText().toString());

		// the SKU tags laid on the loaded photo open the suits carrying that tag
		Host.waitFor(() -> tag(page) != null);
		tag(page).titleView.performClick();
		Intent tagList = started(match);
		assertEquals(TagListActivity.class.getName(), tagList.getComponent().getClassName());
		assertEquals(sku.tag, tagList.getStringExtra("tag_str"));
		// the zoomed photo, and back
		page.findViewById(R.id.ivPhoto).performClick();
		assertEquals(View.VISIBLE, match.expandedImage.getVisibility());
		match.expandedImage.performClick();
		Host.waitFor(() -> match.expandedImage.getVisibility() == View.GONE);
		// comment, share and designer
		page.findViewById(R.id.tvComment).performClick();
		assertEquals(208, shadowOf(match).getNextStartedActivityForResult().requestCode);
		page.findViewById(R.id.ivshare).performClick();
		assertEquals(ShareActivity.class.getName(), started(match).getComponent().getClassName());
		page.findViewById(R.id.ivAvatar).performClick();
		Intent designer = started(match);
		assertEquals(OtherPersonInfoActivity.class.getName(), designer.getComponent().getClassName());
		assertEquals(suit.stylistId, ((UserInfo) designer.getSerializableExtra("Account")).uid);

		// the SKU list page; a row opens the shop link
		page.findViewById(R.id.ivAmount).performClick();
		// The ivAmount tap turns the pager to the SKU list page. That page is recognised by its
		// "单品详情" title and is pager child 2.
		Host.waitFor(() -> "单品详情".equals(title(match)));
		ListView skus = match.viewPager.getChildAt(2).findViewById(R.id.ListView01);
		skus.getAdapter().getView(0, null, skus).performClick();
		Intent shop = started(match);
		assertEquals(WebViewActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals(sku.sourceUrl, shop.getStringExtra("EXTRA_WEBVIEW_URL"));

		// a request nobody answered yet, opened as the owner's profile opens it: the designer takes it
		Store.User owner = store.users.values().stream().filter(u -> u.email.startsWith("tester.three")).findFirst().get();
		// The fetch runs directly through ApiClient2 on the test thread. The loop below keeps the
		// last returned item whose suit list is empty.
		WaterfallResponse open = ApiClient2.getInstance(match).getRequests("1", owner.uid, 1);
		WaterfallItem unanswered = null;
		for (Object o : open.items) {
			if (((WaterfallItem) o).suits.isEmpty()) {
				unanswered = (WaterfallItem) o;
			}
		}
		assertNotNull(unanswered);
		// "PROFILE_OWNER" is passed as the source, the way the owner's profile opens a request.
		IntentNavigator.openMatch(match, unanswered, 0, "PROFILE_OWNER");
		MatchActivity race = Robolectric.buildActivity(MatchActivity.class, started(match)).setup().get();
		int races = store.races.size();
		race.viewPager.getChildAt(1).findViewById(R.id.layoutAdd).performClick();
		// A null loadTask means the add request has finished. The race count rising by one shows
		// the store saw it, so the new race sits at index races.
		Host.waitFor(() -> race.loadTask == null && store.races.size() == races + 1);
		assertEquals(me.uid, store.races.get(races).uid);
		assertEquals(unanswered.itemId, store.races.get(races).reqId);
	}
}
