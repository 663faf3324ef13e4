/*
 * Walks the request tab's stack of stylist cards through to its end and back. The test makes sure
 * a type "1" account exists and logs in. It counts the store's users of type "2" and the
 * dp_designers calls made so far; the stack must deal one card per such user after exactly one
 * more call. Each card is then swiped off with synthetic touch events, alternating right and left,
 * until the empty-state text and the see-again button appear. Clicking that button asks for and
 * deals the full stack again.
 */
package com.beldavio.chuanbang.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.andtinder.view.CardContainer;
import com.beldavio.chuanbang.Host;
import com.beldavio.chuanbang.MainActivity;
import com.beldavio.chuanbang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.util.Collections;

import stubserver.Store;

/** The request tab's card stack of today's stylists. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class StylistCardsJobTest {

	/**
	 * Sends down, move and up from the stack's centre, 100 ms apart and sharing one down time; a
	 * dx of 600 passes through 300 pixels right of centre and ends at 600.
	 */
	private static void swipe(CardContainer cards, float dx) {
		long t = SystemClock.uptimeMillis();
		float x = cards.getWidth() / 2f, y = cards.getHeight() / 2f;
		cards.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		cards.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x + dx / 2, y, 0));
		cards.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x + dx, y, 0));
	}

	@Test
	public void userLikesAndDislikesTodaysStylistsUntilNoneAreLeft() throws Exception {
		Store s = Host.server().store();
		synchronized (s) {
			// The account is added only when no user has this email, so a rerun against the same
			// store adds no duplicate.
			if (!s.users.values().stream().anyMatch(u -> u.email.equals("cards.job@mail.example"))) {
				Store.User u = s.addUser("cards.job@mail.example", "PASSWORD_PLACEHOLDER_1", "1", "求搭配的人");
				for (String k : new String[] { "height", "weight", "haunch", "chest", "waistline", "size" })
					u.profile.put(k, "2");
			}
		}
		Host.loggedIn("cards.job@mail.example", "PASSWORD_PLACEHOLDER_1", "1");
		long stylists = s.users.values().stream().filter(u -> u.utype.equals("2")).count();
		// s.calls records API names; this baseline lets the later checks count only this test's
		// calls.
		int asked = Collections.frequency(s.calls, "dp_designers");

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Host.waitFor(() -> main.findViewById(R.id.layoutSplash).getVisibility() == View.GONE);
		main.findViewById(R.id.layoutRequest).performClick();
		Host.waitFor(() -> main.findViewById(R.id.layoutview) != null
				&& ((CardContainer) main.findViewById(R.id.layoutview)).getChildCount() == stylists);
		CardContainer cards = main.findViewById(R.id.layoutview);
		assertTrue(main.findViewById(R.id.layoutRequest).isSelected());
		assertEquals(asked + 1, Collections.frequency(s.calls, "dp_designers"));

		// the top card lies within the stack, its name label above the tab bar
		ViewGroup top = (ViewGroup) cards.getChildAt(cards.getChildCount() - 1);
		View name = top.getChildAt(top.getChildCount() - 1);
		int[] stack = new int[2], card = new int[2], label = new int[2], tab = new int[2];
		cards.getLocationInWindow(stack);
		top.getLocationInWindow(card);
		name.getLocationInWindow(label);
		main.findViewById(R.id.layoutRequest).getLocationInWindow(tab);
		assertTrue(card[0] >= stack[0] && card[0] + top.getWidth() <= stack[0] + cards.getWidth());
		assertTrue(card[1] >= stack[1] && card[1] + top.getHeight() <= stack[1] + cards.getHeight());
		assertTrue(name instanceof TextView && label[1] + name.getHeight() <= tab[1]);

		// a like (right) and a dislike (left) each take the top card away
		for (int left = (int) stylists - 1; left >= 0; left--) {
			final int n = left;
			swipe(cards, n % 2 == 0 ? 600 : -600);
			Host.waitFor(() -> cards.getChildCount() == n);
		}
		TextView again = main.findViewById(R.id.reSee);
		Host.waitFor(() -> again.getVisibility() == View.VISIBLE);
		assertEquals("没有更多搭配师了", ((TextView) main.findViewById(R.id.tvNochoice)).getText().toString());
		assertEquals(View.VISIBLE, main.findViewById(R.id.tvNochoice).getVisibility());

		// see again: the stack is asked for and dealt once more
		again.performClick();
		Host.waitFor(() -> cards.getChildCount() == stylists);
		assertEquals(asked + 2, Collections.frequency(s.calls, "dp_designers"));
		assertEquals(View.GONE, again.getVisibility());
	}
}
