/*
 * Exercises the designer circle list from three entry points. With the user's circle-read mark
 * removed from the store, the main screen's circle tab shows a banner row and then a notice row.
 * Tapping the notice opens MyCircleActivity on the user's posts that others liked or commented on,
 * marks them read and drops the notice from the tab. The banner's first flipper child opens a
 * special list. A push with mtype 9 builds a notification whose last saved intent opens that list
 * under the push's word. The helpers circle, list, rows and row read each screen's fragment and
 * rows for these checks.
 */
package com.beldavio.chuanbang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.beldavio.chuanbang.FlipperHolder;
import com.beldavio.chuanbang.Host;
import com.beldavio.chuanbang.MainActivity;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.fragment.TabDesignerCircleFragment;
import com.beldavio.chuanbang.models.CircleNews;
import com.beldavio.chuanbang.models.UserInfo;
import com.beldavio.chuanbang.push.MessageReceiver;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.android.tpush.XGPushTextMessage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import stubserver.Store;

/** MyCircleActivity with the circle notices or a special list, from the notice row, the banner and a push. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h2400dp")
public class MyCircleJobTest {

	/** The loaded circle fragment of this activity. */
	public static TabDesignerCircleFragment circle(FragmentActivity activity) {
		// The one-element array carries the fragment out of the lambda.
		TabDesignerCircleFragment[] found = new TabDesignerCircleFragment[1];
		Host.waitFor(() -> {
			for (Fragment f : activity.getSupportFragmentManager().getFragments())
				if (f instanceof TabDesignerCircleFragment) found[0] = (TabDesignerCircleFragment) f;
			// The fragment is ready when it is attached, its list has items and the loading view
			// inside emptyandloading is gone. Callers therefore always read a loaded list.
			return found[0] != null && !list(found[0]).getAdapter().isEmpty()
					&& found[0].getView().findViewById(R.id.emptyandloading).findViewById(R.id.loading).getVisibility() == View.GONE;
		});
		return found[0];
	}

	public static ListView list(TabDesignerCircleFragment f) {
		return (ListView) ((PullToRefreshListView) f.getView().findViewById(R.id.list)).getRefreshableView();
	}

	/** The posts and the row kinds (banner, notice) the list shows. */
	private static List<String> rows(TabDesignerCircleFragment f) {
		List<String> out = new ArrayList<>();
		ListView list = list(f);
		for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
			Object o = list.getItemAtPosition(i);
			// Each row becomes a string: the post's circleDesc, "banner" for an ArrayList item, or
			// "notice" for anything else. The rows can then be compared as plain strings.
			out.add(o instanceof CircleNews ? ((CircleNews) o).circleDesc : o instanceof ArrayList ? "banner" : "notice");
		}
		return out;
	}

	private static MyCircleActivity open(Intent intent, String title) {
		MyCircleActivity activity = Robolectric.buildActivity(MyCircleActivity.class, intent).setup().get();
		TabDesignerCircleFragment f = circle(activity);
		assertEquals(title, ((TextView) f.getView().findViewById(R.id.title)).getText().toString());
		return activity;
	}

	private static View row(TabDesignerCircleFragment f, int position) {
		ListView list = list(f);
		int index = position + list.getHeaderViewsCount();
		// setSelection only asks for the row. The wait lets layout bring the index between the
		// first and last visible positions before the child at that offset is read. For example,
		// index 3 with first visible position 2 is child 1.
		list.setSelection(index);
		Host.waitFor(() -> list.getFirstVisiblePosition() <= index && index <= list.getLastVisiblePosition());
		return list.getChildAt(index - list.getFirstVisiblePosition());
	}

	@Test
	public void noticesAndSpecialListOpenFromTheNoticeRowTheBannerAndAPush() throws Exception {
		UserInfo me = Host.loggedIn("user@mail.example", "PASSWORD_PLACEHOLDER", "2");
		Store store = Host.server().store();
		// Removing the read mark makes the tab show the notice row checked below.
		synchronized (store) {
			store.circleRead.remove(me.uid);
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The circle tab is clicked only after main has attached its click listener.
		Host.waitFor(() -> main.findViewById(R.id.layoutDesignerCircle).hasOnClickListeners());
		main.findViewById(R.id.layoutDesignerCircle).performClick();
		TabDesignerCircleFragment tab = circle(main);
		assertEquals("banner", rows(tab).get(0));
		assertEquals("notice", rows(tab).get(1));

		// the new-message row opens my posts that others liked or commented on, and marks them read
		row(tab, 1).performClick();
		MyCircleActivity notices = open(shadowOf(main).getNextStartedActivity(), "搭配圈-新消息");
		assertEquals("[今天的搭配灵感：早秋的叠穿]", rows(circle(notices)).toString());
		assertTrue(store.circleRead.containsKey(me.uid));
		// The tab is read again without being reopened, so the read mark must reach the open tab.
		assertFalse(rows(tab).contains("notice"));
		circle(notices).getView().findViewById(R.id.back).performClick();
		assertTrue(notices.isFinishing());

		// the banner opens the special list under its word
		((FlipperHolder) row(tab, 0).getTag()).flipper.getChildAt(0).performClick();
		MyCircleActivity special = open(shadowOf(main).getNextStartedActivity(), "秋季搭配专题");
		List<String> specials = rows(circle(special));
		assertEquals("秋季专题：风衣的五种穿法", specials.get(specials.size() - 1));
		// Every row of the special list must be the banner or a post whose text starts with the
		// special's prefix.
		for (String desc : specials) assertTrue(desc, desc.equals("banner") || desc.startsWith("秋季专题"));

		// a special-circle push (mtype 9) builds the notification whose intent opens it under the push's word
		Application app = RuntimeEnvironment.getApplication();
		new MessageReceiver().onTextMessage(app, new XGPushTextMessage("专题", "风衣怎么穿",
				"{\"mtype\":9,\"sword\":\"风衣专题\"}"));
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The content intent may carry several saved intents. The last one is the intent expected
		// to open MyCircleActivity.
		Intent[] pushed = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntents();
		open(pushed[pushed.length - 1], "风衣专题");
	}
}
