/*
 * Follows the update flow from the release check to the installer. The store offers a version code
 * one above the app's, MainActivity starts, and the test waits for the DownloadDialog, checks that
 * it shows the release feature text and confirms it. It then waits until the apk is on disk and
 * the download notification reads the finish string, compares the file with the served bytes, and
 * hands the notification's intent to InstallerService, which must start an install view of that
 * file.
 */
package com.beldavio.chuanbang.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.beldavio.chuanbang.AppConfig;
import com.beldavio.chuanbang.Host;
import com.beldavio.chuanbang.MainActivity;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.dialog.DownloadDialog;
import com.beldavio.chuanbang.services.InstallerService;
import com.beldavio.chuanbang.utils.ApkDownloadTask;
import com.beldavio.chuanbang.utils.AppPrefs;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

/** A newer release offers the download; the apk comes down with its notification and goes to the installer. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class UpdateCheckJobTest {

	@Test
	public void newerReleaseIsDownloadedWithProgressAndInstalled() throws Exception {
		Application app = Host.start();
		AppPrefs.setGuideFirstDone();
		// Any code above AppConfig.versionCode counts as newer, and one above is the smallest such
		// step.
		Host.server().store().setReleaseVersionCode(AppConfig.versionCode + 1);
		Robolectric.buildActivity(MainActivity.class).setup();
		Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DownloadDialog);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(Host.server().store().releaseFeature, ((TextView) dialog.findViewById(R.id.message)).getText().toString());

		dialog.findViewById(R.id.confirm).performClick();
		// The apk is saved under AppConfig.baseDir at the same relative path the store serves it
		// from.
		File apk = new File(AppConfig.baseDir + Host.server().store().releaseApk);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Waits for both the file and the notification, as only the finish text shows the download
		// has ended.
		Host.waitFor(() -> apk.exists() && shadowOf(nm).getNotification(ApkDownloadTask.notificationIdBase) != null
				&& text(app, shadowOf(nm).getNotification(ApkDownloadTask.notificationIdBase)).contains(app.getString(R.string.downloadFinish)));
		// The downloaded bytes must match the bytes the store serves for releaseApk.
		assertEquals(new String(Host.server().store().files.get(Host.server().store().releaseApk), "US-ASCII"),
				new String(Files.readAllBytes(apk.toPath()), "US-ASCII"));

		Intent toInstaller = shadowOf(shadowOf(nm).getNotification(ApkDownloadTask.notificationIdBase).contentIntent).getSavedIntent();
		// Clears earlier started activities so getNextStartedActivity returns the one the service
		// starts.
		shadowOf(app).clearNextStartedActivities();
		// Runs the service by hand with the notification's saved intent and start id 1, as the
		// system would when the notification is tapped.
		Robolectric.buildService(InstallerService.class, toInstaller).create().startCommand(0, 1);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getPath(), install.getData().getPath());
		assertTrue(dialog.isShowing() == false);
	}

	private static String text(Context c, Notification n) {
		// Inflates the notification's custom RemoteViews against the context and reads the text of
		// its line1 view.
		return ((TextView) n.contentView.apply(c, null).findViewById(R.id.line1)).getText().toString();
	}
}
