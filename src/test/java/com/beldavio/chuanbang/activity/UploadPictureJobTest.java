/*
 * Publishes a designer-circle post with two pictures. One comes back from the gallery through the
 * Media content provider, registered under the authority "media". The other is written by the test
 * to the camera's output file. Between the picks the test checks that the upload grid grows and
 * keeps a trailing add cell, and that the text field stops at 300 characters while a label counts
 * what is left. After publishing, it finds the post in the stub store and checks its author and
 * picture sizes. It then refreshes the circle fragment and finds the new post's row with its two
 * pictures. The 2400dp-tall screen lets many list rows be laid out at once.
 */
package com.beldavio.chuanbang.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldavio.chuanbang.FeedDetailHolder;
import com.beldavio.chuanbang.Host;
import com.beldavio.chuanbang.MainActivity;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.fragment.TabDesignerCircleFragment;
import com.beldavio.chuanbang.models.CircleNews;
import com.beldavio.chuanbang.models.UserInfo;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Png;
import stubserver.Store;

/** A stylist publishes a circle post with a gallery picture and a camera photo. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h2400dp")
public class UploadPictureJobTest {

	/** The device's media store: the one picture the gallery hands back. */
	public static class Media extends ContentProvider {
		/**
		 * The test sets this before the gallery result is delivered; query reads it on each call.
		 */
		static File picture;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Whatever URI, projection or selection is asked for, the cursor holds one row with
			// the file path in the DATA column; for example, the content URI ending in 7 resolves
			// to the DCIM png.
			MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
			c.addRow(new Object[] {picture.getPath()});
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// The provider only answers queries: insert returns null, and delete and update change
			// 0 rows.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Kept so the end of the test can refresh the same fragment the post was published from.
	 */
	private TabDesignerCircleFragment circle;

	/**
	 * Appending through the Editable at the cursor goes through the field's input filters and text
	 * watchers as typed text would, which the 300-character cap check relies on.
	 */
	private static void type(EditText edit, String text) {
		edit.setSelection(edit.length());
		edit.getText().append(text);
	}

	static GridView grid(Activity a) {
		GridView grid = (GridView) a.findViewById(R.id.public_pic_grid);
		// populateItems lays out the grid's children from its adapter; it is called on each lookup
		// because the adapter changes after every pick.
		shadowOf(grid).populateItems();
		return grid;
	}

	@Test
	public void stylistPicksFromGalleryAndCameraWritesAndPublishes() throws Exception {
		UserInfo me = Host.loggedIn("user@mail.example", "PASSWORD_PLACEHOLDER", "2");
		Store store = Host.server().store();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Media.picture = new File(Environment.getExternalStorageDirectory(), "DCIM/job14-gallery.png");
		Media.picture.getParentFile().mkdirs();
		// The gallery picture is 200 by 150 pixels, the first size checked after publishing.
		Files.write(Media.picture.toPath(), Png.make(200, 150, 0x3366cc));
		// Registering under "media", the authority of MediaStore URIs, makes the gallery result
		// URI resolve to Media.query.
		Robolectric.buildContentProvider(Media.class).create("media");

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The tab's click listener is only set once MainActivity has finished loading.
		Host.waitFor(() -> main.findViewById(R.id.layoutDesignerCircle).hasOnClickListeners());
		main.findViewById(R.id.layoutDesignerCircle).performClick();
		circle = MyCircleJobTest.circle(main);
		// "+" in the header, then the gallery
		circle.getView().findViewById(R.id.ivfinish).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.butnConfirm1).performClick();
		UploadPictureActivity upload = Robolectric.buildActivity(UploadPictureActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		// UploadPictureActivity starts the gallery picker by itself once it is set up.
		Intent pick = shadowOf(upload).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(upload).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.INTERNAL_CONTENT_URI, "7")));
		Host.waitFor(() -> upload.pictures.size() == 1);
		assertEquals(2, grid(upload).getAdapter().getCount()); // the picture and the add cell

		// the add cell, then the camera: it writes the photo to the file it was given
		grid(upload).getChildAt(1).findViewById(R.id.ItemImage).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.butnConfirm).performClick();
		Intent camera = shadowOf(upload).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The test stands in for the camera by writing a 120 by 160 PNG to the EXTRA_OUTPUT path;
		// the result intent is null, because the photo is already in that file.
		Files.write(new File(output.getPath()).toPath(), Png.make(120, 160, 0xcc6633));
		shadowOf(upload).receiveResult(camera, Activity.RESULT_OK, null);
		Host.waitFor(() -> upload.pictures.size() == 2);
		// Two pictures plus the add cell make 3 grid items.
		assertEquals(3, grid(upload).getAdapter().getCount());

		// the text stops at 300 characters
		EditText text = (EditText) upload.findViewById(R.id.edpublicedit);
		TextView left = (TextView) upload.findViewById(R.id.ivtextlength);
		type(text, new String(new char[310]).replace('\0', '穿'));
		// 310 characters are typed, and the field keeps 300 of them, so the remaining-count label
		// shows 0.
		assertEquals(300, text.length());
		assertEquals("0", left.getText().toString());
		text.getText().clear();
		type(text, "job14 新发布的动态");
		// After clearing and typing anew, the label follows the new text rather than the capped
		// one.
		assertEquals("291", left.getText().toString());

		upload.findViewById(R.id.ivfinish).performClick();
		Host.waitFor(upload::isFinishing);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		Store.Post post = null;
		// Server threads may change the store, so it is read under its lock; if several posts
		// match the description, the last one wins.
		synchronized (store) {
			for (Store.Post x : store.posts.values()) if (x.desc.equals("job14 新发布的动态")) post = x;
		}
		assertEquals(me.uid, post.uid);
		assertEquals(2, post.pictures.size());

		// Pictures are kept in pick order: the gallery's 200x150 first, then the camera's 120x160.
		assertEquals("200x150 120x160", post.pictures.get(0).width + "x" + post.pictures.get(0).height + " "
				+ post.pictures.get(1).width + "x" + post.pictures.get(1).height);

		// back in the circle a pull shows it, with its two pictures
		PullToRefreshListView pull = (PullToRefreshListView) circle.getView().findViewById(R.id.list);
		// onRefresh is called directly, with no pull gesture.
		circle.onRefresh(pull);
		ListView list = (ListView) pull.getRefreshableView();
		// A one-element array holds the found index, because the lambda below can only capture
		// effectively final locals.
		int[] at = {-1};
		Host.waitFor(() -> {
			for (int i = 0; i < list.getCount(); i++) {
				Object o = list.getItemAtPosition(i);
				if (o instanceof CircleNews && ((CircleNews) o).circleDesc.equals("job14 新发布的动态")) at[0] = i;
			}
			return at[0] >= 0;
		});
		// The row is scrolled into view first; only laid-out rows exist as children, and a child
		// index is the position minus the first visible position.
		list.setSelection(at[0]);
		Host.waitFor(() -> list.getLastVisiblePosition() >= at[0]);
		FeedDetailHolder row = (FeedDetailHolder) list.getChildAt(at[0] - list.getFirstVisiblePosition()).getTag();
		assertEquals("job14 新发布的动态", row.descView.getText().toString());
		assertEquals(2, row.picturesGrid.getAdapter().getCount());
	}
}
