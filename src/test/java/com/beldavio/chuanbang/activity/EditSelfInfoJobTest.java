/*
 * Edits the logged-in user's profile from the profile tab, saves it to the stub server, reopens
 * the editor to check the saved values, and logs out. Each step waits for something loaded first:
 * the tab's click listener and the app's general sizes before the tab opens, and the editor's
 * secondary size loader before fields are touched. option finds a cell by container, group and
 * index, and a selected cell's text is white. profileCalls counts the server's profile requests to
 * show the reopened editor fetched again.
 */
package com.beldavio.chuanbang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.beldavio.chuanbang.Host;
import com.beldavio.chuanbang.MainActivity;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.utils.AccountUtils;
import com.beldavio.chuanbang.utils.AppInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import stubserver.Store;

/** The profile tab's edit button opens the editor; save, see it come back, log out. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class EditSelfInfoJobTest {

	private static void type(EditSelfInfoActivity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(EditSelfInfoActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The option cell at this index of the first row of a tag group in a container. */
	private static TextView option(EditSelfInfoActivity a, int container, int group, int index) {
		// The first child of a group's tag container is its first row, and a cell's title is its
		// item_title, whose parent takes the click.
		View tags = ((ViewGroup) a.findViewById(container)).getChildAt(group).findViewById(R.id.tag_item_container);
		return (TextView) ((ViewGroup) ((ViewGroup) tags).getChildAt(0)).getChildAt(index).findViewById(R.id.item_title);
	}

	/**
	 * Counts every profile entry in the server's call log, repeats included.
	 */
	private static int profileCalls() {
		return java.util.Collections.frequency(Host.server().store().calls(), "profile");
	}

	@Test
	public void editSaveReopenAndLogOut() throws Exception {
		Host.loggedIn("tester.three@mail.example", "PASSWORD_PLACEHOLDER_1", "1");
		Application app = org.robolectric.RuntimeEnvironment.getApplication();
		Store.User server = Host.server().store().userByEmail("tester.three@mail.example");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Waits for both the tab's listener and a non-empty list of general sizes.
		Host.waitFor(() -> main.findViewById(R.id.layoutProfile).hasOnClickListeners()
				&& !AppInitializer.getInstance(app).getGeneralSizes().isEmpty());
		main.findViewById(R.id.layoutProfile).performClick();
		Host.waitFor(() -> main.findViewById(R.id.tveidt) != null);
		main.findViewById(R.id.tveidt).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();

		EditSelfInfoActivity edit = Robolectric.buildActivity(EditSelfInfoActivity.class, open).setup().get();
		// Fields are filled only once the size loader exists and has closed.
		Host.waitFor(() -> edit.secondarySizeLoader != null && !edit.secondarySizeLoader.isShowing());
		type(edit, R.id.nickname, "小三");
		type(edit, R.id.height, "168");
		type(edit, R.id.weight, "52");
		// the first common size (S; the stored one is M) fills the waist, bust and haunch presets
		((View) option(edit, R.id.selfinfoContainer1, 0, 0).getParent()).performClick();
		// The waist the size preset wrote into the field, compared below with what the server
		// stores.
		String waist = text(edit, R.id.waistline);
		// a skin colour, a makeover and a kind of clothing
		((View) option(edit, R.id.selfinfoContainer2, 0, 1).getParent()).performClick();
		((View) option(edit, R.id.selfinfoContainer2, 1, 0).getParent()).performClick();
		((View) option(edit, R.id.selfinfoContainer2, 2, 1).getParent()).performClick();
		assertEquals(0xffffffff, option(edit, R.id.selfinfoContainer2, 0, 1).getCurrentTextColor());
		edit.findViewById(R.id.finish).performClick();
		Host.waitFor(() -> edit.isFinishing());
		// Stored values are one more than the cell index; for example, cell 1 of the skin group
		// gives 2, and multi-choice groups end their value with a comma.
		assertEquals("168", server.profile.get("height"));
		assertEquals(waist, server.profile.get("waistline"));
		assertEquals("1", server.profile.get("size"));
		assertEquals("2", server.profile.get("colour_of_skin"));
		assertEquals("1,", server.profile.get("makeovers"));
		assertEquals("2,", server.profile.get("like_clothing"));
		assertEquals("小三", AccountUtils.loadAccount().nickname);

		int profileCalls = profileCalls();
		EditSelfInfoActivity again = Robolectric.buildActivity(EditSelfInfoActivity.class, open).setup().get();
		// Exactly one more profile request shows the reopened editor loaded the profile again.
		Host.waitFor(() -> profileCalls() == profileCalls + 1);
		Host.waitFor(() -> !again.secondarySizeLoader.isShowing());
		assertEquals("168", text(again, R.id.height));
		assertEquals("52", text(again, R.id.weight));
		assertEquals("小三", text(again, R.id.nickname));
		assertEquals(0xffffffff, option(again, R.id.selfinfoContainer1, 0, 0).getCurrentTextColor());
		assertEquals(0xffffffff, option(again, R.id.selfinfoContainer2, 1, 0).getCurrentTextColor());
		assertEquals(0xffffffff, option(again, R.id.selfinfoContainer2, 2, 1).getCurrentTextColor());

		// Logout clears the stored account at once, finishes the editor and starts MainActivity;
		// the server's logout call is only waited for afterwards.
		again.findViewById(R.id.logout).performClick();
		assertNull(AccountUtils.loadAccount());
		assertTrue(again.isFinishing());
		assertEquals(MainActivity.class.getName(),
				shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		Host.waitFor(() -> Host.server().store().calls().contains("logout"));
	}
}
