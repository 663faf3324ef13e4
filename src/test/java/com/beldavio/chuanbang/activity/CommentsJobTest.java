/*
 * Opens a suit's comments from MatchActivity, adds a comment and pages through them one at a time.
 * Config.pageSize is set to 1 before CommentsActivity is built and back to 30 after the test, so
 * each scroll to the end loads one more comment. A null loadTask or submitTask means that request
 * has finished. The result is handed back to MatchActivity by hand, which then shows the new
 * count.
 */
package com.beldavio.chuanbang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldavio.chuanbang.Host;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.models.Suit2;
import com.beldavio.chuanbang.network.Config;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Read the pages of a suit's comments and add one; the count comes back to MatchActivity. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class CommentsJobTest {

	/**
	 * Runs after the test whether it passed or failed, since the changed page size would otherwise
	 * carry over.
	 */
	@After
	public void pageSize() {
		Config.pageSize = 30;
	}

	@Test
	public void readPagesAndAddComment() throws Exception {
		Host.loggedIn("tester.two@mail.example", "PASSWORD_PLACEHOLDER_2", "1");
		Store store = Host.server().store();
		MatchActivity match = MatchJobTest.openFromFeed();
		Suit2 suit = match.match.suits.get(0);
		// The comment counter on the pager's child at index 1; clicking it starts CommentsActivity
		// for a result.
		TextView count = match.viewPager.getChildAt(1).findViewById(R.id.tvComment);
		count.performClick();
		ShadowActivity.IntentForResult open = shadowOf(match).getNextStartedActivityForResult();
		// pages of one comment each
		Config.pageSize = 1;
		CommentsActivity comments = Robolectric.buildActivity(CommentsActivity.class, open.intent).setup().get();
		// Waits for the first page to finish loading.
		Host.waitFor(() -> comments.loadTask == null);

		// an empty comment is refused without a request
		int before = (int) store.suitComments.stream().filter(c -> c.suitId.equals(suit.suitId)).count();
		comments.remarkInput.setText("   ");
		comments.findViewById(R.id.btnSend).performClick();
		// Text of spaces only starts no submit task, so no request is made.
		assertNull(comments.submitTask);

		comments.remarkInput.setText("颜色很搭");
		comments.findViewById(R.id.btnSend).performClick();
		// Sending is followed by a reload, and both tasks must finish.
		Host.waitFor(() -> comments.submitTask == null && comments.loadTask == null);
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		assertEquals(before + 1, store.suitComments.stream().filter(c -> c.suitId.equals(suit.suitId)).count());
		assertEquals("", comments.remarkInput.getText().toString());
		// the reload shows page one; scrolling to the end brings the next pages
		ListView list = comments.listView.getRefreshableView();
		AbsListView.OnScrollListener scroll = comments.listView;
		// Each idle scroll state asks for the next page, and before + 1 rounds reach every
		// comment; with 2 earlier comments that is 3 rounds.
		for (int i = 1; i <= before + 1; i++) {
			scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			Host.waitFor(() -> comments.loadTask == null);
		}
		assertEquals(before + 1, comments.commentAdapter.getCount());
		// The new comment comes first.
		assertEquals("颜色很搭", ((com.beldavio.chuanbang.models.Suit) comments.commentAdapter.getItem(0)).remark);

		// back in the request, the suit's count has grown
		assertEquals(Activity.RESULT_OK, shadowOf(comments).getResultCode());
		// The counter reads 评论 followed by the new total; for example, 3 after one added to 2.
		shadowOf(match).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(comments).getResultIntent());
		assertEquals("评论 " + (before + 1), count.getText().toString());
	}
}
