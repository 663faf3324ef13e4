package com.beldavio.chuanbang.gpuimage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.beldavio.chuanbang.GlobalApplication;
import com.beldavio.chuanbang.Host;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.models.UserInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.Store;

/**
 * A user opens "request" for a stylist, picks a photo
 * (checked, confirmed in ActivityGallery, which answers 199), writes the needs, picks tags and a
 * budget, and sends dp_req to that stylist with the city and position.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class AskStylistJobTest {

	private String made;

	@After
	public void tidy() {
		if (made != null) Host.server().store().requests.remove(made);
	}

	public static File photo(String name, int w, int h) throws Exception {
		File f = new File(GlobalApplication.instance.getCacheDir(), name);
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(0xffa05060);
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.JPEG, 80, out);
		}
		return f;
	}

	/** True once the form's background save has written the whole JPEG (it ends with the EOI marker FF D9). */
	public static boolean written(File jpeg) throws Exception {
		byte[] b = jpeg.exists() ? java.nio.file.Files.readAllBytes(jpeg.toPath()) : new byte[0];
		return b.length > 2 && (b[b.length - 2] & 0xff) == 0xff && (b[b.length - 1] & 0xff) == 0xd9;
	}

	/** Chooses "gallery" in the photo source dialog and answers the picker with the file. */
	static void pick(Activity host, File file) {
		host.findViewById(R.id.upimgrl).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.jubao).performClick();
		Intent picker = shadowOf(host).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, picker.getAction());
		shadowOf(host).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
	}

	/** Picks the file, confirms it in ActivityGallery and hands its answer back to the form. */
	public static ActivityGallery photoThroughGallery(Activity host, File file) {
		pick(host, file);
		Intent edit = shadowOf(host).getNextStartedActivityForResult().intent;
		ActivityGallery gallery = Robolectric.buildActivity(ActivityGallery.class, edit).setup().get();
		gallery.findViewById(R.id.finish).performClick();
		shadowOf(host).receiveResult(edit, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
		return gallery;
	}

	@Test
	public void userAsksAStylistFromTheirProfile() throws Exception {
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		UserInfo me = Host.loggedIn("tester.one@mail.example", "PASSWORD_PLACEHOLDER_1", "1");
		// the stylist's profile "request" (RequestDesignerListener) opens the form this way
		UserInfo stylist = (UserInfo) com.beldavio.chuanbang.network.ApiClient2.getInstance(GlobalApplication.instance)
				.getDesigners().get(0);
		// the app started as usual (it fetches the tag lists the form offers)
		Activity from = Robolectric.buildActivity(com.beldavio.chuanbang.MainActivity.class).setup().get();
		Host.waitFor(() -> !com.beldavio.chuanbang.utils.AppInitializer.getInstance(from).getOccasionTags().isEmpty());
		com.beldavio.chuanbang.utils.IntentNavigator.openGpuEditor(from, stylist);
		Intent open = shadowOf(from).getNextStartedActivity();
		GpuActivity gpu = Robolectric.buildActivity(GpuActivity.class, open).setup().get();
		assertTrue(((TextView) gpu.findViewById(R.id.requestwho)).getText().toString().contains(stylist.nickname));

		// photos too narrow or too long are refused; a fitting one goes to ActivityGallery, whose confirm answers 199
		pick(gpu, photo("narrow.jpg", 500, 900));
		assertEquals("照片宽度太小，请使用更清晰的照片",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
		pick(gpu, photo("long.jpg", 600, 1300));
		assertEquals("照片太长啦，请使用高宽比合适的照片",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
		File saved = new File(com.beldavio.chuanbang.utils.PhotoFileUtils.getPhotoDir() + "/temppic.jpg");
		saved.delete();
		File good = photo("good.jpg", 700, 1000);
		ActivityGallery gallery = photoThroughGallery(gpu, good);
		assertEquals(199, shadowOf(gallery).getResultCode());
		assertEquals(Uri.fromFile(good), shadowOf(gallery).getResultIntent().getData());
		Host.waitFor(() -> written(saved));
		assertEquals(View.VISIBLE, gpu.findViewById(R.id.showPic).getVisibility());

		// needs shorter than 10 characters are refused
		EditText needs = gpu.findViewById(R.id.selfintroduction);
		needs.setText("求一套衣服");
		gpu.findViewById(R.id.ivfinish).performClick();
		assertEquals("求搭配内容不能少于10个字", ShadowToast.getTextOfLatestToast());

		// tags and budget in the bottom dialog
		gpu.findViewById(R.id.button_info).performClick();
		Dialog info = ShadowDialog.getLatestDialog();
		ViewGroup tags = info.findViewById(R.id.tag_item_container);
		View firstTag = ((ViewGroup) tags.getChildAt(0)).getChildAt(0);
		String tagId = ((com.beldavio.chuanbang.models.CategoryItem) firstTag.getTag()).id;
		firstTag.performClick();
		SeekBar budget = info.findViewById(R.id.seekbar_self);
		budget.setProgress(400);
		info.findViewById(R.id.cancel).performClick();

		// the device's last fix
		GlobalApplication.settings.city = "上海";
		GlobalApplication.settings.latitude = 31.2;
		GlobalApplication.settings.longitude = 121.5;
		needs.setText("下周参加朋友婚礼，想要一套得体的搭配");
		gpu.findViewById(R.id.ivfinish).performClick();
		Store s = Host.server().store();
		Host.waitFor(() -> gpu.isFinishing());
		Store.Request r = s.requests.values().stream()
				.filter(x -> x.remark.equals("下周参加朋友婚礼，想要一套得体的搭配")).findFirst().get();
		made = r.id;
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		assertEquals(stylist.uid, r.wantId);
		assertEquals(s.tokens.get(me.token), r.ownerId);
		assertEquals("上海", r.city);
		assertEquals("31.2", r.lat);
		assertEquals("121.5", r.lon);
		// the account's own occasions come preselected; the tapped one is toggled
		boolean had = java.util.Arrays.asList(String.valueOf(me.occasion).split(",")).contains(tagId);
		assertEquals(!had, java.util.Arrays.asList(r.occasion.split(",")).contains(tagId));
		assertEquals("500", r.budget);
		assertTrue(s.files.containsKey(r.pic));
	}
}
