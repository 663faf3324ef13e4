/*
 * Rates suits a stylist made for the logged-in requester, through the profile tab's rating dialog,
 * picking two tags each time. The first rating starts from the feedback button; it must store
 * "1,6," on the requester's suit and hide the button. The second calls showEvaluateDialog directly
 * for the same request's other suit and must store "5,7,". Both checks read the stub store after
 * the profile's dataLoader has cleared.
 */
package com.beldavio.chuanbang.fragment;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.beldavio.chuanbang.Host;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.models.Suit2;
import com.beldavio.chuanbang.models.WaterfallItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** The requester rates the suit a stylist made for her, from her profile's request list. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class EvaluateJobTest {

	/** Taps the tags at these two places of the open rating dialog and confirms. */
	private static void rate(int first, int second) {
		// Idling the main looper lets the dialog show and lay out its grid, so getChildAt finds
		// the tag cells.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		GridView tags = (GridView) dialog.findViewById(R.id.gridview);
		// first and second are child indexes in the tag grid: indexes 0 and 2 store "1,6,", and 1
		// and 3 store "5,7,".
		tags.getChildAt(first).findViewById(R.id.ItemImage).performClick();
		tags.getChildAt(second).findViewById(R.id.ItemImage).performClick();
		dialog.findViewById(R.id.okButton).performClick();
	}

	@Test
	public void requesterRatesTheSuitWithTwoTags() throws Exception {
		Host.loggedIn("tester.one@mail.example", "PASSWORD_PLACEHOLDER_1", "1");
		TabProfileFragment profile = ProfileJobTest.openProfileTab();
		View rate = profile.getView().findViewById(R.id.feedback);
		assertEquals(View.VISIBLE, rate.getVisibility());
		rate.performClick();
		rate(0, 2);

		Store store = Host.server().store();
		Store.User me = store.userByEmail("tester.one@mail.example");
		// The first suit in the store owned by this user is taken as the one the dialog rated.
		Store.Suit rated = store.suits.values().stream().filter(s -> s.ownerId.equals(me.uid)).findFirst().get();
		// dataLoader going null marks that the profile has finished reloading after the rating.
		Host.waitFor(() -> profile.dataLoader == null);
		assertEquals("1,6,", rated.feedback);
		assertEquals(profile.getString(R.string.evaluate_succeed), ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, profile.getView().findViewById(R.id.feedback).getVisibility());

		// the request's second suit, rated next with two other tags: the first rating's count is gone
		WaterfallItem request = (WaterfallItem) profile.designList.stream()
				.filter(i -> ((WaterfallItem) i).suits.get(0).suitId.equals(rated.id)).findFirst().get();
		Suit2 second = request.suits.get(1);
		profile.showEvaluateDialog(second);
		rate(1, 3);
		Host.waitFor(() -> profile.dataLoader == null);
		// The second rating is stored on the second suit, with the values of its own two tags.
		assertEquals("5,7,", store.suits.get(second.suitId).feedback);
	}
}
