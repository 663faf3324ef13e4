/*
 * Checks that the start-up sync asks the stub server for common_types and fills AppInitializer's
 * dictionaries, which the profile editor then shows. The test clears AppInitializer's singleton,
 * logs in, starts MainActivity and waits until the calls made since then include common_types and
 * five tallies are loaded. It then checks the dictionary sizes, the fifth tally's sequence and
 * formatStyles, and walks the editor's two containers with texts to collect their item titles.
 */
package com.beldavio.chuanbang.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldavio.chuanbang.Host;
import com.beldavio.chuanbang.MainActivity;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.activity.EditSelfInfoActivity;
import com.beldavio.chuanbang.models.Tally;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.util.ReflectionHelpers;

/** The start-up sync fetches the dictionaries the tag screens and the evaluation dialog show. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class CommonTypesJobTest {

	@Test
	public void startupSyncFillsTheTagListsAndTheProfileGrid() throws Exception {
		// A fresh install: no dictionaries kept from an earlier test's application.
		ReflectionHelpers.setStaticField(AppInitializer.class, "instance", null);
		Host.loggedIn("tester.one@mail.example", "PASSWORD_PLACEHOLDER_1", "1");
		Application app = org.robolectric.RuntimeEnvironment.getApplication();
		// Only calls logged after this index count, so a common_types call from an earlier test
		// cannot satisfy the wait.
		int before = Host.server().store().calls().size();
		Robolectric.buildActivity(MainActivity.class).setup();
		Host.waitFor(() -> Host.server().store().calls().subList(before, Host.server().store().calls().size())
				.contains("common_types") && AppInitializer.getInstance(app).getTallies().size() == 5);
		AppInitializer types = AppInitializer.getInstance(app);
		assertEquals(4, types.getGeneralSizes().size());
		assertEquals(4, types.getOccasionTags().size());
		// TabProfileFragment's evaluation dialog reads entries 0..4 of the "feedback" tallies.
		assertEquals(8, ((Tally) types.getTallies().get(4)).sequence);
		// formatStyles turns the style ids 1 and 3 into their names joined by a space.
		assertEquals("简约 街头", types.formatStyles("1,3".split(",")));

		EditSelfInfoActivity edit = Robolectric.buildActivity(EditSelfInfoActivity.class,
				new Intent(app, EditSelfInfoActivity.class)).setup().get();
		// Each container gets a fresh list, which texts fills and returns.
		List<String> sizes = texts(edit.findViewById(R.id.selfinfoContainer1), new ArrayList<>());
		assertTrue(sizes.toString(), sizes.containsAll(java.util.Arrays.asList("S", "M", "L", "XL")));
		assertTrue(texts(edit.findViewById(R.id.selfinfoContainer2), new ArrayList<>()).contains("显瘦"));
	}

	/**
	 * Walks the view tree depth first and collects the text of each view with id item_title in
	 * child order; a matching view's own children are not searched, and such a view must be a
	 * TextView.
	 */
	private static List<String> texts(View v, List<String> out) {
		if (v.getId() == R.id.item_title) {
			out.add(((TextView) v).getText().toString());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), out);
			}
		}
		return out;
	}
}
