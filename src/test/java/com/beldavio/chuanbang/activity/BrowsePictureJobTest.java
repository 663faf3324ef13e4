/*
 * Drives the full-screen picture browser along two routes, with a logged-in user and external
 * storage marked mounted. In the first, a circle post's picture grid opens BrowsePictureActivity
 * with its header hidden. In the second, the upload draft opens it as a preview that has a header
 * and a delete button. Each browser is built by hand from the intent the previous screen recorded
 * as started, and results go back with receiveResult. The draft's file names and result code 209
 * tie each delete to the lists UploadPictureActivity keeps.
 */
package com.beldavio.chuanbang.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.beldavio.chuanbang.FeedDetailHolder;
import com.beldavio.chuanbang.Host;
import com.beldavio.chuanbang.MainActivity;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.fragment.TabDesignerCircleFragment;
import com.beldavio.chuanbang.models.CircleNews;
import com.beldavio.chuanbang.utils.PhotoFileUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.Png;
import uk.co.senab.photoview.PhotoView;

/** Pictures full screen, paged, from a circle post; and removing pictures from a draft. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h2400dp")
public class BrowsePictureJobTest {

	/**
	 * The circle tab's fragment, kept so that both the post list and the draft's start button are
	 * found in its view.
	 */
	private TabDesignerCircleFragment circle;

	/** Waits until the pager's current page shows its loaded picture. */
	private static void shown(BrowsePictureActivity browse, int page) {
		ViewPager pager = (ViewPager) browse.findViewById(R.id.pager);
		// The pager must already be on the page when this is called; only the arrival of the
		// picture is polled for.
		assertEquals(page, pager.getCurrentItem());
		Host.waitFor(() -> {
			// A page counts once the activity's own position agrees and a pager child with a tag
			// has a drawable in its image view; any kept child can satisfy this, not only the
			// visible one.
			for (int i = 0; i < pager.getChildCount(); i++)
				if (browse.position == page && pager.getChildAt(i).getTag() != null
						&& ((ImageView) pager.getChildAt(i).findViewById(R.id.image)).getDrawable() != null) return true;
			return false;
		});
	}

	@Test
	public void pageThroughAPostsPicturesAndRemovePicturesFromADraft() throws Exception {
		Host.loggedIn("user@mail.example", "PASSWORD_PLACEHOLDER", "2");
		// The gallery pictures below are written under external storage, so its state is set to
		// mounted first.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The tab bar's click listener is attached after setup, so the click waits until it
		// exists.
		Host.waitFor(() -> main.findViewById(R.id.layoutDesignerCircle).hasOnClickListeners());
		main.findViewById(R.id.layoutDesignerCircle).performClick();
		circle = MyCircleJobTest.circle(main);

		// a post's first picture opens the pictures full screen; the second is a page away
		ListView list = (ListView) ((PullToRefreshListView) circle.getView().findViewById(R.id.list)).getRefreshableView();
		// Every row is scanned for the post with this description; the last match wins, and at
		// stays -1 if none matches.
		int at = -1;
		for (int i = 0; i < list.getCount(); i++)
			if (list.getItemAtPosition(i) instanceof CircleNews
					&& ((CircleNews) list.getItemAtPosition(i)).circleDesc.equals("今天的搭配灵感：早秋的叠穿")) at = i;
		list.setSelection(at);
		// A copy of at that never changes, so the lambda can capture it.
		int row = at;
		Host.waitFor(() -> list.getLastVisiblePosition() >= row);
		// The row's child index is its adapter position minus the first visible one; for example,
		// position 4 with position 2 first visible is child 2.
		GridView pictures = ((FeedDetailHolder) list.getChildAt(at - list.getFirstVisiblePosition()).getTag()).picturesGrid;
		pictures.getChildAt(0).findViewById(R.id.ivAvatar).performClick();
		// The tap only records the started intent, so the browser is built from it here.
		BrowsePictureActivity browse = Robolectric.buildActivity(BrowsePictureActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		assertEquals(View.GONE, browse.findViewById(R.id.header).getVisibility());
		shown(browse, 0);
		((ViewPager) browse.findViewById(R.id.pager)).setCurrentItem(1);
		shown(browse, 1);
		// Back arrives as a key press through onKeyDown, which must finish the browser.
		browse.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(true, browse.isFinishing());

		// a draft of three pictures picked from the gallery
		circle.getView().findViewById(R.id.ivfinish).performClick();
		// The dialog's first button leads to UploadPictureActivity being started from main.
		ShadowDialog.getLatestDialog().findViewById(R.id.butnConfirm1).performClick();
		UploadPictureActivity upload = Robolectric.buildActivity(UploadPictureActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
		dir.mkdirs();
		for (int i = 0; i < 3; i++) {
			// For i = 0 the picker intent is the one the upload screen started by itself; for i =
			// 1 and 2 the grid cell at index i is tapped and the dialog confirmed to start it.
			if (i > 0) {
				UploadPictureJobTest.grid(upload).getChildAt(i).findViewById(R.id.ItemImage).performClick();
				ShadowDialog.getLatestDialog().findViewById(R.id.butnConfirm1).performClick();
			}
			File picked = new File(dir, "job15-" + i + ".png");
			// Width and colour differ per file, so the three files are distinct; i = 2 gives 102
			// by 100 in colour 0x606060.
			Files.write(picked.toPath(), Png.make(100 + i, 100, 0x202020 * (i + 1)));
			shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivity(), Activity.RESULT_OK,
					new Intent().setData(Uri.fromFile(picked)));
			int n = i + 1;
			// The pick is handled asynchronously, so the picture count must reach i + 1 before the
			// next pick starts.
			Host.waitFor(() -> upload.pictures.size() == n);
		}

		// preview the first, page to the second and remove it, then remove the first: the draft keeps the third
		UploadPictureJobTest.grid(upload).getChildAt(0).findViewById(R.id.ItemImage).performClick();
		// The preview intent is kept so its result can be delivered against the same request.
		Intent preview = shadowOf(upload).getNextStartedActivity();
		browse = Robolectric.buildActivity(BrowsePictureActivity.class, preview).setup().get();
		// Opened from the draft, the header is shown, and with it the delete and back buttons.
		assertEquals(View.VISIBLE, browse.findViewById(R.id.header).getVisibility());
		ViewPager pager = (ViewPager) browse.findViewById(R.id.pager);
		// Deleting on page 1 removes the second file and deleting on page 0 then removes the
		// first, which leaves only the third.
		pager.setCurrentItem(1);
		shown(browse, 1);
		browse.findViewById(R.id.delete).performClick();
		pager.setCurrentItem(0);
		browse.findViewById(R.id.delete).performClick();
		assertEquals(1, pager.getAdapter().getCount());
		browse.findViewById(R.id.back).performClick();
		// Back ends the preview with result 209, which is handed to the upload screen by hand.
		assertEquals(209, shadowOf(browse).getResultCode());
		shadowOf(upload).receiveResult(preview, 209, shadowOf(browse).getResultIntent());
		// Both the source paths and their converted copies drop the removed pictures; a kept copy
		// sits in the upload photo directory under the source name plus .jpg.
		assertEquals(Arrays.asList(new File(dir, "job15-2.png").getPath()), upload.imagePaths);
		assertEquals(Arrays.asList(PhotoFileUtils.getUpPhotoDir() + "/job15-2.png.jpg"), upload.pictures);
		// The grid shows one more cell than there are pictures.
		assertEquals(2, UploadPictureJobTest.grid(upload).getAdapter().getCount());

		// a tap on the photo also closes the preview with the edited list
		browse = Robolectric.buildActivity(BrowsePictureActivity.class, new Intent(preview).putExtra("arraylist",
				new ArrayList<>(Arrays.asList(new File(dir, "job15-0.png").getPath(), new File(dir, "job15-1.png").getPath()))))
				.setup().get();
		// This preview gets the same intent with its list replaced by two paths, so what it holds
		// does not depend on the draft.
		shown(browse, 0);
		browse.findViewById(R.id.delete).performClick();
		PhotoView photo = (PhotoView) browse.findViewById(R.id.pager).findViewById(R.id.image);
		// The tap listener is called directly at a point inside the photo.
		photo.getOnViewTapListener().onViewTap(photo, 1, 1);
		assertEquals(true, browse.isFinishing());
		assertEquals(209, shadowOf(browse).getResultCode());
		// After the single delete on page 0, the position extra is 0 followed by a comma.
		assertEquals("0,", shadowOf(browse).getResultIntent().getStringExtra("position"));
	}
}
