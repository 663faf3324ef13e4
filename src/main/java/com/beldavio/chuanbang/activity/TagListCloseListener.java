/*
 * Closes TagListActivity by finishing it when the attached view is clicked.
 */
package com.beldavio.chuanbang.activity;

import android.view.View;

final class TagListCloseListener implements View.OnClickListener {
	final TagListActivity activity;

	TagListCloseListener(TagListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
