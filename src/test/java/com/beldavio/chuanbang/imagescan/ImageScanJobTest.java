/*
 * Shows the device's images in ImageScanActivity and one folder's images in ShowImageActivity,
 * each grid starting with a camera cell, and checks what a tap starts. Media answers MediaStore
 * queries from a static cursor. image() writes a JPEG into an external-storage folder and inserts
 * its row through the content resolver, so Media must be registered first. A tapped image in the
 * main grid starts an intent carrying its file URI, and the camera cell asks for
 * ACTION_IMAGE_CAPTURE. A tapped image in the folder grid opens ActivityGallery, whose confirm
 * answers 199 with the same URI.
 */
package com.beldavio.chuanbang.imagescan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;

import com.beldavio.chuanbang.Host;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.gpuimage.activity.ActivityGallery;
import com.beldavio.chuanbang.gpuimage.activity.AskStylistJobTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;

/**
 * The device's images (MediaStore rows) in a grid whose first cell is the camera, and one
 * folder's images; a tapped image goes to ActivityGallery. Nothing in the app starts either screen.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class ImageScanJobTest {

	/** The device's media store: the rows the test inserts. */
	public static class Media extends ContentProvider {
		/**
		 * Static, so rows persist across provider instances; nothing removes them, since delete
		 * and update change nothing.
		 */
		static final MatrixCursor rows = new MatrixCursor(new String[] { "_id", "_data", "mime_type" });

		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			// Ignores projection, selection and sort, returning a fresh copy of every row so the
			// caller's cursor is not moved by later inserts.
			MatrixCursor c = new MatrixCursor(rows.getColumnNames());
			// rows is shared, so it is rewound to before its first row on each query.
			for (rows.moveToPosition(-1); rows.moveToNext();)
				c.addRow(new Object[] { rows.getLong(0), rows.getString(1), rows.getString(2) });
			return c;
		}
		@Override public Uri insert(Uri u, ContentValues v) {
			// The id is the count before adding, so the first insert gets 1 and returns a URI
			// ending in 1, matching the count after adding.
			rows.addRow(new Object[] { rows.getCount() + 1, v.getAsString("_data"), v.getAsString("mime_type") });
			return Uri.withAppendedPath(u, "" + rows.getCount());
		}
		@Override public String getType(Uri u) { return null; }
		@Override public int delete(Uri u, String s, String[] a) { return 0; }
		@Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	private static String image(String folder, String name) throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), folder);
		dir.mkdirs();
		File f = AskStylistJobTest.photo(name, 600, 800);
		File to = new File(dir, name);
		f.renameTo(to);
		ContentValues v = new ContentValues();
		v.put("_data", to.getAbsolutePath());
		v.put("mime_type", "image/jpeg");
		// Reaches Media only because the test calls setupContentProvider before image.
		com.beldavio.chuanbang.GlobalApplication.instance.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
		return to.getAbsolutePath();
	}

	@Test
	public void devicesImagesAreListedAndOneIsHandedOn() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Host.start();
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
		String a = image("DCIM/Camera", "a.jpg"), b = image("Pictures/trip", "b.jpg");

		ImageScanActivity scan = Robolectric.buildActivity(ImageScanActivity.class).setup().get();
		GridView grid = scan.findViewById(R.id.main_grid);
		Host.waitFor(() -> grid.getAdapter() != null);
		// the camera cell, then both images
		assertEquals(3, grid.getAdapter().getCount());
		// Picks whichever of cells 1 and 2 holds a, without assuming the order of the two images.
		int at = a.equals(((ImageAdapter) grid.getAdapter()).getPath(1)) ? 1 : 2;
		grid.performItemClick(null, at, at);
		Intent open = shadowOf(scan).getNextStartedActivity();
		assertEquals(Uri.fromFile(new File(a)), open.getData());
		grid.performItemClick(null, 0, 0);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(scan).getNextStartedActivityForResult().intent.getAction());

		// one folder's images
		ArrayList<String> folder = new ArrayList<>();
		folder.add(b);
		ShowImageActivity show = Robolectric.buildActivity(ShowImageActivity.class,
				new Intent(scan, ShowImageActivity.class).putStringArrayListExtra("data", folder)).setup().get();
		GridView child = show.findViewById(R.id.child_grid);
		// the camera cell, then the image
		assertEquals(2, child.getAdapter().getCount());
		assertEquals(b, ((ImageAdapter) child.getAdapter()).getPath(1));
		// Clears earlier starts so the null check sees only what the camera cell's tap starts.
		shadowOf(show).clearNextStartedActivities();
		child.performItemClick(null, 0, 0);
		// The camera cell in this grid leaves no started activity queued.
		assertNull(shadowOf(show).getNextStartedActivity());
		child.performItemClick(null, 1, 1);
		Intent pick = shadowOf(show).getNextStartedActivity();
		ActivityGallery gallery = Robolectric.buildActivity(ActivityGallery.class, pick).setup().get();
		gallery.findViewById(R.id.finish).performClick();
		assertEquals(199, shadowOf(gallery).getResultCode());
		assertEquals(Uri.fromFile(new File(b)), shadowOf(gallery).getResultIntent().getData());
	}
}
