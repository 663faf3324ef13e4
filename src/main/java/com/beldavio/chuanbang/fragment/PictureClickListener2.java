/*
 * Opens the picture browser on a tapped image. It passes the tapped position and the adapter's
 * whole list, cast to ArrayList, with PostType.Default.
 */
package com.beldavio.chuanbang.fragment;

import android.view.View;

import com.beldavio.chuanbang.activity.PostType;
import com.beldavio.chuanbang.utils.IntentNavigator;

import java.util.ArrayList;

final class PictureClickListener2 implements View.OnClickListener {

	/**
	 * Index into the adapter's list, fixed when the row was bound.
	 */
	int position;

	final PictureAdapter2 adapter;
	
	PictureClickListener2(final PictureAdapter2 adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public final void onClick(final View view) {
		IntentNavigator.openBrowsePicture(
				this.adapter.fragment.getHostActivity(), this.position,
				(ArrayList) this.adapter.toList(), PostType.Default);
	}
}
