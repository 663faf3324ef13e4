/*
 * Checks the profile tab of MainActivity for a logged-in stylist, using openProfileTab to reach a
 * settled fragment. openProfileTab marks the splash as shown and clicks the profile tab. It waits
 * for the fragment and its view, then until both refreshTask and loadMoreTask are null. The test
 * compares the header and the designed-suit list with counts taken from the stub store. After
 * switching to the circle tab it does the same for the post list.
 */
package com.beldavio.chuanbang.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.beldavio.chuanbang.GlobalApplication;
import com.beldavio.chuanbang.Host;
import com.beldavio.chuanbang.MainActivity;
import com.beldavio.chuanbang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import stubserver.Store;

/** The profile tab of MainActivity. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class ProfileJobTest {

	/** MainActivity after its splash, with the profile tab clicked and its first pages loaded. */
	public static TabProfileFragment openProfileTab() {
		GlobalApplication.splashShown = true;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.layoutProfile).performClick();
		// profileOf can find the fragment before its view is created, so both are awaited.
		Host.waitFor(() -> profileOf(main) != null && profileOf(main).getView() != null);
		TabProfileFragment profile = profileOf(main);
		// A null task means that load has finished; callers read the lists only after this.
		Host.waitFor(() -> profile.refreshTask == null && profile.loadMoreTask == null);
		return profile;
	}

	static TabProfileFragment profileOf(MainActivity main) {
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof TabProfileFragment) {
				return (TabProfileFragment) f;
			}
		}
		return null;
	}

	@Test
	public void stylistSeesHeaderPagesDesignsAndCircle() throws Exception {
		Host.loggedIn("user@mail.example", "PASSWORD_PLACEHOLDER", "2");
		TabProfileFragment profile = openProfileTab();
		View root = profile.getView();
		ListView list = (ListView) profile.listView.getRefreshableView();
		assertEquals("搭配师小林", ((TextView) root.findViewById(R.id.title)).getText().toString());
		// The pager is found by searching inside the list, not the fragment root.
		assertEquals(2, ((ViewPager) list.findViewById(R.id.pager)).getAdapter().getCount());
		// the styles come with the profile that ParseProfileTask fetches in the background
		Host.waitFor(() -> "简约 街头".equals(profile.styleText.getText().toString()));

		Store store = Host.server().store();
		String uid = store.userByEmail("user@mail.example").uid;
		// Suits in the store whose stylist is this user: the number the designed list must show.
		long designed = store.suits.values().stream().filter(s -> s.stylistId.equals(uid)).count();
		assertEquals(designed, profile.adapter.getCount());
		assertEquals("我设计过的搭配", ((RadioButton) root.findViewById(R.id.rbHome)).getText().toString());

		root.findViewById(R.id.rbRace).performClick();
		// the underline moves under 我的搭配圈
		assertEquals(profile.getResources().getColor(R.color.blue_light), ((ColorDrawable) profile.leftView.getBackground()).getColor());
		assertEquals(profile.getResources().getColor(R.color.gray_light),
				((ColorDrawable) profile.rightView.getBackground()).getColor());
		long posts = store.posts.values().stream().filter(p -> p.uid.equals(uid)).count();
		assertEquals(posts, profile.designerLoader.getCount());
		// With a header view the list wraps its adapter, so the wrapped one is compared to show
		// that the tab swapped in designerLoader.
		assertEquals(profile.designerLoader, ((android.widget.HeaderViewListAdapter) list.getAdapter())
				.getWrappedAdapter());
	}
}
