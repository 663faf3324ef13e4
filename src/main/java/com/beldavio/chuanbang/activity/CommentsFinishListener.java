/*
 * Closes CommentsActivity on click, delivering whatever result was last set on it.
 */
package com.beldavio.chuanbang.activity;

import android.view.View;

final class CommentsFinishListener implements View.OnClickListener {

	final CommentsActivity activity;
	CommentsFinishListener(CommentsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	} // onClick
	
}
