/*
 * Changes the logged-in user's avatar from the profile tab. A cancelled camera result must start
 * nothing further. A camera photo written to the output URI leads on to CropImageActivity. The
 * test runs the cropper on its own and hands its result code and intent back to the main activity.
 * It then checks three things: the stub server stored the cropped file's bytes under the user's
 * new avatar name, the saved account's avatar URL ends with that name, and the image loader's
 * memory cache holds the cropped file's URI.
 */
package com.beldavio.chuanbang.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.beldavio.chuanbang.Host;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.activity.CropImageActivity;
import com.beldavio.chuanbang.utils.AccountUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.Png;
import stubserver.Store;

/** A new avatar from the camera, cropped by CropImageActivity and uploaded with profile act=3. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class AvatarJobTest {

	@Test
	public void cameraPictureIsCroppedAndBecomesTheAvatar() throws Exception {
		// The camera output file lives on external storage, so storage must report mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Host.loggedIn("tester.two@mail.example", "PASSWORD_PLACEHOLDER_2", "1");
		Store.User me = Host.server().store().userByEmail("tester.two@mail.example");
		// The old avatar name is kept to prove later that the upload replaced it.
		String oldAvatar = me.avatar;
		TabProfileFragment profile = ProfileJobTest.openProfileTab();
		// Results reach the fragment through its activity, so requests are read from and results
		// delivered to the main activity's shadow.
		ShadowActivity main = shadowOf(profile.getActivity());

		// a cancelled camera opens no cropper
		profile.avatarHeaderView.findViewById(R.id.ivAvatar).performClick();
		// In this avatar dialog, the button with id privatechatwithsomebody is the one that starts
		// the camera.
		ShadowDialog.getLatestDialog().findViewById(R.id.privatechatwithsomebody).performClick();
		main.receiveResult(main.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		// A cancelled camera must not go on to start the cropper.
		assertNull(main.getNextStartedActivityForResult());

		profile.avatarHeaderView.findViewById(R.id.ivAvatar).performClick();
		Dialog source = ShadowDialog.getLatestDialog();
		source.findViewById(R.id.privatechatwithsomebody).performClick();
		Intent camera = main.getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The test stands in for the camera by writing a 200 by 200 PNG to the URI the camera
		// intent gave.
		Files.write(new File(output.getPath()).toPath(), Png.make(200, 200, 0x3080c0));
		main.receiveResult(camera, Activity.RESULT_OK, null);

		Intent crop = main.getNextStartedActivityForResult().intent;
		CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
		// header_right confirms the crop; the cropper then sets its result and finishes.
		cropper.findViewById(R.id.header_right).performClick();
		Host.waitFor(cropper::isFinishing);
		// The cropper's result code and intent are handed back against the crop request that
		// started it.
		main.receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

		// The photoUploader dialog stays showing while the upload runs, so its closing marks the
		// upload's end.
		Host.waitFor(() -> !profile.photoUploader.isShowing());
		String cropped = shadowOf(cropper).getResultIntent().getStringExtra("EXTRA_CROP_IMAGE");
		assertNotEquals(oldAvatar, me.avatar);
		// The server must hold byte for byte the file the cropper produced.
		assertArrayEquals(Files.readAllBytes(new File(cropped).toPath()), Host.server().store().files.get(me.avatar));
		assertTrue(AccountUtils.loadAccount().avatarUrl.endsWith("/" + me.avatar));
		// A cache key for the cropped file's URI appears once the new avatar has been shown from
		// that local file.
		Host.waitFor(() -> !MemoryCacheUtils.findCacheKeysForImageUri(Uri.fromFile(new File(cropped)).toString(),
				ImageLoader.getInstance().getMemoryCache()).isEmpty());
	}
}
