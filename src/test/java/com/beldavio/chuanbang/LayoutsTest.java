/*
 * Robolectric test that inflates every layout in R.layout inside a plain activity. It collects the
 * innermost cause of each failure, so one assertion reports every broken layout. It then inflates
 * three screens and checks that chosen ids resolve to views of the class the code casts them to.
 * Host.start() runs first because the class loads the application lazily.
 */
package com.beldavio.chuanbang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldavio.chuanbang.views.FontTextView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** Every layout inflates with the app's theme, and the views the code looks up have the class it casts to. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class LayoutsTest {

	@Test
	public void everyLayoutInflatesAndLookedUpViewsHaveTheCastClass() throws Exception {
		Host.start();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LayoutInflater inflater = LayoutInflater.from(activity);
		List<String> failed = new ArrayList<>();
		// R.layout's public static int fields are the layout ids, so reflection lists them all
		// without naming any.
		Field[] layouts = R.layout.class.getFields();
		for (Field f : layouts) {
			try {
				// A fresh parent with attachToRoot true lets merge-rooted layouts inflate and
				// gives root layout params a parent to resolve against.
				inflater.inflate(f.getInt(null), new FrameLayout(activity), true);
			} catch (RuntimeException e) {
				// Inflation errors arrive wrapped in layers; the deepest cause names the actual
				// problem and keeps the message short.
				Throwable c = e;
				while (c.getCause() != null) {
					c = c.getCause();
				}
				failed.add(f.getName() + ": " + c);
			}
		}
		// Comparing with an empty list puts every failing layout name into the assertion message.
		assertEquals("layouts that fail to inflate", new ArrayList<String>(), failed);
		// This keeps the loop from passing vacuously if reflection found few or no layout fields.
		assertTrue(layouts.length > 90);

		View main = inflater.inflate(R.layout.activity_main, null);
		check(main, R.id.realtabcontent, FrameLayout.class);
		check(main, R.id.messagesCountCircle, FontTextView.class);
		check(main, R.id.messagesCount, TextView.class);
		check(main, R.id.animation_circle_score, TextView.class);

		View match = inflater.inflate(R.layout.activity_match, null);
		check(match, R.id.expanded_image, ImageView.class);
		check(match, R.id.view_pager, ViewPager.class);
		check(match, R.id.pager_layout, RelativeLayout.class);
		check(match, R.id.tabs, RadioGroup.class);
		check(match, R.id.title, TextView.class);

		View circle = inflater.inflate(R.layout.fragment_tab_circle, null);
		check(circle, R.id.title, TextView.class);
		check(circle, R.id.ivfinish, ImageView.class);
		check(circle, R.id.input_content, EditText.class);
		check(circle, R.id.inputLt, LinearLayout.class);
		check(circle, R.id.sendButton, TextView.class);
		check(circle, R.id.list, PullToRefreshListView.class);
		check(circle, R.id.fabbutton, com.beldavio.chuanbang.views.FloatingActionButton.class);
	}

	private static void check(View root, int id, Class<?> type) {
		View v = root.findViewById(id);
		// A null view fails isInstance, so a missing id also fails, and the message reports it as
		// missing rather than naming a class.
		assertTrue(root.getResources().getResourceEntryName(id) + " is " + (v == null ? "missing" : v.getClass().getName()),
				type.isInstance(v));
	}
}
