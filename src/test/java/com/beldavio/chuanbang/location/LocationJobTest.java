/*
 * Checks that a location fix, turned into a city by the geocoder, reaches the app's settings, the
 * profile editor and a published request. The test logs in, plants a last known network fix and a
 * geocoder answer, and waits until GlobalApplication.settings.city holds the city. It then opens
 * EditSelfInfoActivity to read the city label and GpuActivity to publish a request with a photo
 * and a remark. Finally it reads the request from the stub server's store.
 */
package com.beldavio.chuanbang.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.TextView;

import com.beldavio.chuanbang.GlobalApplication;
import com.beldavio.chuanbang.Host;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.activity.EditSelfInfoActivity;
import com.beldavio.chuanbang.gpuimage.activity.GpuActivity;
import com.beldavio.chuanbang.utils.PhotoFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.Store;

/** The device's city, located at start-up, shows in the settings and goes out with a request. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class LocationJobTest {

	@Test
	public void locatedCityShowsInSettingsAndIsSentWithARequest() throws Exception {
		Host.loggedIn("tester.one@mail.example", "PASSWORD_PLACEHOLDER_1", "1");
		Application app = org.robolectric.RuntimeEnvironment.getApplication();
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(30.25);
		fix.setLongitude(120.17);
		// Robolectric's shadow returns this fix to any last-known-location query for the network
		// provider.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
		Address address = new Address(Locale.CHINA);
		address.setLocality("杭州市");
		// The Geocoder is taken from the private geocoder field of
		// LocationProvider.locationClient, so that client must already exist here; its shadow then
		// answers fromLocation with this single address.
		shadowOf((Geocoder) ReflectionHelpers.getField(LocationProvider.locationClient, "geocoder")).setFromLocation(Collections.singletonList(address));
		// The lookup is asynchronous, so the test waits for the locality to land in the settings
		// before the editor reads it.
		Host.waitFor(() -> "杭州市".equals(GlobalApplication.settings.city));

		EditSelfInfoActivity edit = Robolectric.buildActivity(EditSelfInfoActivity.class,
				new Intent(app, EditSelfInfoActivity.class)).setup().get();
		assertEquals("杭州市", ((TextView) edit.findViewById(R.id.cityname)).getText().toString());

		GpuActivity gpu = Robolectric.buildActivity(GpuActivity.class, new Intent(app, GpuActivity.class)).setup().get();
		File photo = new File(PhotoFileUtils.getPhotoDir() + "/temppic.jpg");
		// Creates the photo directory so the JPEG below can be written to temppic.jpg before
		// finish is clicked.
		photo.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(photo)) {
			// A blank 40x60 bitmap compressed to JPEG at quality 90 gives the request a real photo
			// file.
			Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		((EditText) gpu.findViewById(R.id.selfintroduction)).setText("周末去杭州玩，求一套舒服的出游搭配");
		gpu.findViewById(R.id.ivfinish).performClick();
		Host.waitFor(() -> gpu.isFinishing());
		// Keeps the last value the requests map iterates over, so the assertions read whichever
		// request that order puts last.
		Store.Request sent = null;
		for (Store.Request r : Host.server().store().requests.values()) {
			sent = r;
		}
		assertEquals("周末去杭州玩，求一套舒服的出游搭配", sent.remark);
		assertEquals("杭州市", sent.city);
		// The latitude 30.25 of the fix reaches the request as the text "30.25".
		assertEquals("30.25", sent.lat);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
	}
}
