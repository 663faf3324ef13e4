/*
 * Drives RecommendActivity end to end under Robolectric. Finishing with no photo must be refused.
 * A gallery pick is fed back as an activity result, and the test waits until the picture the
 * screen saves to external storage is written. It then submits an intro and checks that the stub
 * server's store gained exactly one suit, carrying that text, the logged-in stylist and a
 * non-empty uploaded file. The new suit is removed at the end, so the shared store keeps its
 * earlier suit count for later tests.
 */
package com.beldavio.chuanbang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;

import com.beldavio.chuanbang.Host;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.gpuimage.activity.AskStylistJobTest;
import com.beldavio.chuanbang.models.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubserver.Store;

/** A stylist recommends an outfit photo with an intro (m=dp_suit_re). Nothing in the app starts this screen. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class RecommendJobTest {

	@Test
	public void stylistRecommendsAnOutfitPhoto() throws Exception {
		// The saved picture is looked for under getExternalStorageDirectory, so external storage
		// must report mounted before the screen is built.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		UserInfo me = Host.loggedIn("stylist.two@mail.example", "PASSWORD_PLACEHOLDER", "2");
		RecommendActivity screen = Robolectric.buildActivity(RecommendActivity.class).setup().get();

		screen.findViewById(R.id.finish).performClick();
		// The first finish click comes before any photo is chosen, so the screen must refuse with
		// this toast and stay open.
		assertEquals("请先选择照片", ShadowToast.getTextOfLatestToast());

		screen.findViewById(R.id.recommend_photo).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.jubao).performClick();
		// The dialog option with id jubao starts the picker for a result; taking its exact intent
		// lets receiveResult deliver the photo to the matching request.
		Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, picker.getAction());
		File photo = AskStylistJobTest.photo("outfit.jpg", 600, 800);
		shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		File saved = new File(Environment.getExternalStorageDirectory(), "temppic.png");
		// written() compares two file lengths 100 ms apart, so waitFor keeps calling it until the
		// file exists and has stopped growing.
		Host.waitFor(() -> written(saved));

		((EditText) screen.findViewById(R.id.recommend_intro)).setText("秋日通勤：风衣配直筒裤");
		Store s = Host.server().store();
		// The count is taken just before submitting, so the +1 check covers only this
		// recommendation.
		int before = s.suits.size();
		screen.findViewById(R.id.finish).performClick();
		Host.waitFor(screen::isFinishing);
		assertEquals(screen.getString(R.string.recommend_dp_success), ShadowToast.getTextOfLatestToast());
		assertEquals(before + 1, s.suits.size());
		// The reduce keeps the last suit in the map's iteration order, which the test takes to be
		// the one just added.
		Store.Suit suit = s.suits.values().stream().reduce((a, b) -> b).get();
		assertEquals("秋日通勤：风衣配直筒裤", suit.desc);
		// The store maps each session token to a user id; the suit's stylist must be the user
		// behind this login's token.
		assertEquals(s.tokens.get(me.token), suit.stylistId);
		assertTrue(s.files.get(suit.pic).length > 0);
		// After a successful upload the temporary temppic.png is expected to be gone.
		assertTrue(!saved.exists());
		// Removing the suit keeps the shared stub store as other tests expect it.
		s.suits.remove(suit.id);
	}

	/** The saving task has written the picture: the file is there and no longer grows. */
	private static boolean written(File picture) throws InterruptedException {
		long length = picture.length();
		Thread.sleep(100);
		// Example: reads of 0 then 0 give false (nothing written yet), 5000 then 8000 give false
		// (still writing), 8000 then 8000 give true.
		return length > 0 && picture.length() == length;
	}
}
