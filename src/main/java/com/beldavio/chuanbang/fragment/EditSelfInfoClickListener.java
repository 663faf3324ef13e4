/*
 * Click handler that builds an intent for EditSelfInfoActivity with the host activity as its
 * context, and starts it through the fragment's own startActivity.
 */
package com.beldavio.chuanbang.fragment;

import android.content.Intent;
import android.view.View;

import com.beldavio.chuanbang.activity.EditSelfInfoActivity;

final class EditSelfInfoClickListener implements View.OnClickListener {

	final TabProfileFragment fragment;

	EditSelfInfoClickListener(TabProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(fragment.getHostActivity(), EditSelfInfoActivity.class);
		fragment.startActivity(intent);
	}

}
