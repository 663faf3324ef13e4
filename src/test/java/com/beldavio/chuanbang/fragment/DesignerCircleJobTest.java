/*
 * Exercises the designer-circle tab as a logged-in stylist against the stub server's seeded posts.
 * The test first adds a post of its own to the store, then opens the tab and reads the banner, the
 * new-message notice and one post's pictures, likers and comments. It likes and comments on
 * another post, and replies to a comment on the seeded post. It deletes its own comment by long
 * press and the added post by its delete link, checking the list rows and the store after each
 * step. Rows are found by description with positionOf and scrolled into view with row, since only
 * laid-out rows carry a holder.
 */
package com.beldavio.chuanbang.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.beldavio.chuanbang.FeedDetailHolder;
import com.beldavio.chuanbang.FlipperHolder;
import com.beldavio.chuanbang.Host;
import com.beldavio.chuanbang.MainActivity;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.TipsViewHolder;
import com.beldavio.chuanbang.models.CircleNews;
import com.beldavio.chuanbang.models.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** The designer-circle tab of MainActivity, as the stylist 搭配师小林 uses it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h2400dp")
public class DesignerCircleJobTest {

	/**
	 * Set inside the loading wait, once the fragment manager holds the circle tab.
	 */
	private TabDesignerCircleFragment fragment;

	/** The row of the list showing this adapter position, laid out. */
	private View row(int position) {
		// The ListView sits inside the pull-to-refresh view and can have header rows, which shift
		// indexes: with one header, adapter position 0 is list index 1.
		ListView list = (ListView) fragment.listView.getRefreshableView();
		int index = position + list.getHeaderViewsCount();
		list.setSelection(index);
		Host.waitFor(() -> list.getFirstVisiblePosition() <= index && index <= list.getLastVisiblePosition());
		// Children are only the rows on screen, so the child index is the list index minus the
		// first visible position.
		return list.getChildAt(index - list.getFirstVisiblePosition());
	}

	private int positionOf(String desc) {
		for (int i = 0; i < fragment.circleAdapter.getCount(); i++) {
			Object o = fragment.circleAdapter.getItem(i);
			if (o instanceof CircleNews && desc.equals(((CircleNews) o).circleDesc)) return i;
		}
		// -1 means no post has that description, which the final wait uses to see the deleted post
		// gone.
		return -1;
	}

	@Test
	public void readLikeCommentReplyAndDeleteInTheCircleTab() throws Exception {
		UserInfo me = Host.loggedIn("user@mail.example", "PASSWORD_PLACEHOLDER", "2");
		Store store = Host.server().store();
		Store.Post mine = new Store.Post();
		synchronized (store) {
			// This user's entry in circleRead is cleared, so the test starts with no read state
			// for the user.
			store.circleRead.remove(me.uid);
			// Server threads also use the store, so the id and the insert are done under its lock.
			mine.id = store.nextId("post");
			mine.uid = me.uid;
			mine.desc = "job12 要删除的动态";
			mine.ctime = Store.now();
			store.posts.put(mine.id, mine);
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Host.waitFor(() -> main.findViewById(R.id.layoutDesignerCircle).hasOnClickListeners());
		main.findViewById(R.id.layoutDesignerCircle).performClick();
		Host.waitFor(() -> {
			for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments())
				if (f instanceof TabDesignerCircleFragment) fragment = (TabDesignerCircleFragment) f;
			// The tab counts as loaded once feedLoadTask has cleared and the adapter has items.
			return fragment != null && fragment.feedLoadTask == null && !fragment.circleAdapter.isEmpty();
		});
		// banner, new-message row, posts with pictures, likers and comments
		FlipperHolder banner = (FlipperHolder) row(0).getTag();
		assertEquals(1, banner.flipper.getChildCount());
		TipsViewHolder notice = (TipsViewHolder) row(1).getTag();
		assertEquals("2条新消息", notice.tipsView.getText().toString());
		int p1 = positionOf("今天的搭配灵感：早秋的叠穿");
		FeedDetailHolder h = (FeedDetailHolder) row(p1).getTag();
		assertEquals(2, h.picturesGrid.getChildCount());
		assertEquals(2, h.likesGrid.getChildCount()); // placeholder + 搭配师阿美
		assertEquals(2, h.listView.getChildCount());
		// text() returns the whole comment line, commenter and remark together.
		assertEquals("测试一：求链接！", text(h.listView.getChildAt(0)));

		// like 阿美's post, then comment on it
		int p2 = positionOf("秋季专题：风衣的五种穿法");
		// The post is looked up in the store by the row's circleId, so its likes can be checked
		// directly.
		Store.Post special = store.posts.get(((CircleNews) fragment.circleAdapter.getItem(p2)).circleId);
		h = (FeedDetailHolder) row(p2).getTag();
		h.commentButton.performClick();
		h.likeLayout.performClick();
		// flipperHelper going null marks that the like request has finished.
		Host.waitFor(() -> fragment.circleAdapter.flipperHelper == null);
		assertEquals("赞成功", ShadowToast.getTextOfLatestToast());
		assertTrue(special.likes.containsKey(me.uid));
		assertEquals(2, ((FeedDetailHolder) row(p2).getTag()).likesGrid.getChildCount());
		send(((FeedDetailHolder) row(p2).getTag()).commentLayout, "风衣好看", "添加评论");
		Store.CircleComment added = last(store);
		// Target 0 marks a comment on the post itself rather than a reply, giving for example
		// "<post id>/0/风衣好看".
		assertEquals(special.id + "/0/风衣好看", added.cirId + "/" + added.targetId + "/" + added.remark);
		h = (FeedDetailHolder) row(p2).getTag();
		// The new comment is shown as the row's first comment line.
		assertEquals("搭配师-搭配师小林：风衣好看", text(h.listView.getChildAt(0)));

		// reply to 测试一's comment on my post
		h = (FeedDetailHolder) row(p1).getTag();
		// Tapping a commenter's name opens a reply to that user, hence the hint "回复测试一".
		send(h.listView.getChildAt(0).findViewById(R.id.tvName), "这就发你", "回复测试一");
		// A reply's targetId is the uid of the user replied to.
		assertEquals(store.userByEmail("tester.one@mail.example").uid + "/这就发你", last(store).targetId + "/" + last(store).remark);
		h = (FeedDetailHolder) row(p1).getTag();
		assertEquals(3, h.listView.getChildCount()); // all three comments on screen
		assertEquals("搭配师-搭配师小林回复测试一：这就发你", text(h.listView.getChildAt(2)));

		// delete my comment (long press), then my post (its delete link)
		h = (FeedDetailHolder) row(p2).getTag();
		h.listView.getChildAt(0).findViewById(R.id.tvName).performLongClick();
		// In the long-press dialog, the button with id privatechatwithsomebody confirms the
		// delete.
		ShadowDialog.getLatestDialog().findViewById(R.id.privatechatwithsomebody).performClick();
		// commentAdapter going null ends the delete request; contains looks for the same comment
		// object the test read earlier.
		Host.waitFor(() -> fragment.commentAdapter == null && !store.circleComments.contains(added));
		// The comment list of that post must end up empty on screen.
		Host.waitFor(() -> ((FeedDetailHolder) row(p2).getTag()).listView.getAdapter().getCount() == 0);
		int own = positionOf(mine.desc);
		h = (FeedDetailHolder) row(own).getTag();
		assertEquals(View.VISIBLE, h.deleteView.getVisibility());
		h.deleteView.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
		// Waiting until positionOf gives -1 means the adapter no longer holds the deleted post.
		Host.waitFor(() -> positionOf(mine.desc) < 0);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertFalse(store.posts.containsKey(mine.id));
	}

	/**
	 * The name view holds the whole comment line, for example "commenter：remark", not only the
	 * name.
	 */
	private static String text(View commentRow) {
		return ((TextView) commentRow.findViewById(R.id.tvName)).getText().toString();
	}

	/**
	 * Comments are appended, so the last element is the newest; the lock keeps the size read and
	 * get together.
	 */
	private static Store.CircleComment last(Store store) {
		synchronized (store) {
			return store.circleComments.get(store.circleComments.size() - 1);
		}
	}

	/** Opens the comment input from this view, checks its hint, types and sends. */
	private void send(View opener, String remark, String hint) {
		// The opener is a post's comment control or a commenter's name, so one helper covers both
		// new comments and replies.
		opener.performClick();
		assertEquals(View.VISIBLE, fragment.inputContainer.getVisibility());
		assertEquals(hint, fragment.inputEditText.getHint().toString());
		fragment.inputEditText.setText(remark);
		fragment.getView().findViewById(R.id.sendButton).performClick();
		// feedHelper going null marks the send as finished.
		Host.waitFor(() -> fragment.feedHelper == null);
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, fragment.inputContainer.getVisibility());
	}
}
