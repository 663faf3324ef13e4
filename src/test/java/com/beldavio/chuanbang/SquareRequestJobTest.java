/*
 * With a logged-in user, opens the request form through MainActivity.showGpuFragment, picks a
 * gallery photo with the AskStylistJobTest helpers, writes the needs text and publishes twice.
 * Between the two rounds it checks that the form reset. Each request is removed from the stub
 * server's store afterwards, so later tests see the store unchanged. The second round checks that
 * a new photo was uploaded by comparing the stored file bytes.
 */
package com.beldavio.chuanbang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beldavio.chuanbang.gpuimage.activity.AskStylistJobTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/**
 * The request form as MainActivity.showGpuFragment shows it, posting to the public square
 * (want_id 0). Nothing in the app calls showGpuFragment, so the test does.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class SquareRequestJobTest {

	@Test
	public void userPostsARequestToTheSquare() throws Exception {
		// External storage is marked mounted before the picked photo is saved under
		// PhotoFileUtils.getPhotoDir().
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Host.loggedIn("tester.two@mail.example", "PASSWORD_PLACEHOLDER_2", "1");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The splash is waited out before the form is shown.
		Host.waitFor(() -> main.findViewById(R.id.layoutSplash).getVisibility() == View.GONE);
		MainActivity.showGpuFragment(main);
		Host.waitFor(() -> main.gpuFragment.getView() != null);
		View form = main.gpuFragment.getView();
		assertEquals("广场求搭配", ((TextView) form.findViewById(R.id.title)).getText().toString());
		assertEquals(main.getString(R.string.requestsendsquare),
				((TextView) form.findViewById(R.id.requestwho)).getText().toString());

		AskStylistJobTest.photoThroughGallery(main, AskStylistJobTest.photo("square.jpg", 800, 800));
		// The picked photo is written to this fixed path, and its later absence shows that
		// publishing cleared it.
		java.io.File picture = new java.io.File(com.beldavio.chuanbang.utils.PhotoFileUtils.getPhotoDir() + "/temppic.jpg");
		Host.waitFor(() -> AskStylistJobTest.written(picture));
		EditText needs = form.findViewById(R.id.selfintroduction);
		needs.setText("周末爬山穿什么，大家帮我出出主意吧");
		GlobalApplication.settings.city = "上海";
		// ivfinish acts as the publish button.
		form.findViewById(R.id.ivfinish).performClick();
		Host.waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
		// the form and its picture are cleared for the next request and the main screen stays
		assertEquals("", needs.getText().toString());
		assertFalse(picture.exists());
		assertFalse(main.isFinishing());
		Store s = Host.server().store();
		Store.Request r = s.requests.values().stream()
				.filter(x -> x.remark.equals("周末爬山穿什么，大家帮我出出主意吧")).findFirst().get();
		// wantId "0" is the square target rather than one chosen stylist.
		assertEquals("0", r.wantId);
		// Removed so that the shared store keeps no request from this test.
		s.requests.remove(r.id);

		// the upload entry shows again, and a second request goes out with a new photo
		assertEquals(View.VISIBLE, form.findViewById(R.id.upimgrl).getVisibility());
		assertEquals(View.INVISIBLE, form.findViewById(R.id.showPic).getVisibility());
		AskStylistJobTest.photoThroughGallery(main, AskStylistJobTest.photo("square2.jpg", 800, 900));
		Host.waitFor(() -> AskStylistJobTest.written(picture));
		assertEquals(View.VISIBLE, form.findViewById(R.id.showPic).getVisibility());
		needs.setText("下班后去看展览，求一套舒服又有型的穿搭");
		// Reset so the wait below sees the second success toast and not the first one still
		// standing as the latest.
		ShadowToast.reset();
		form.findViewById(R.id.ivfinish).performClick();
		Host.waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
		Store.Request second = s.requests.values().stream()
				.filter(x -> x.remark.equals("下班后去看展览，求一套舒服又有型的穿搭")).findFirst().get();
		// Different bytes for the two pictures show that the second upload carried the new 800x900
		// photo rather than the first file again.
		assertFalse(java.util.Arrays.equals(s.files.get(r.pic), s.files.get(second.pic)));
		s.requests.remove(second.id);
	}
}
