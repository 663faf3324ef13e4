/*
 * Starts AddCommentTask for the typed remark when it is not blank after stripSpaces. The Suit it
 * sends carries only the current suitId and the unstripped text.
 */
package com.beldavio.chuanbang.activity;

import android.text.TextUtils;
import android.view.View;

import com.beldavio.chuanbang.task.TaskExecutor;
import com.beldavio.chuanbang.utils.AppUtils2;

final class CommentSubmitListener implements View.OnClickListener {

	final CommentsActivity activity;
	CommentSubmitListener(CommentsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		String remark = activity.remarkInput.getText().toString();
		if (!TextUtils.isEmpty(AppUtils2.stripSpaces(remark))) {
			com.beldavio.chuanbang.models.Suit suit = new com.beldavio.chuanbang.models.Suit();
			suit.suitId = activity.suit.suitId;
			suit.remark = remark;
			// While a submission is running, further clicks are dropped rather than queued.
			if (activity.submitTask == null) {
				activity.submitTask = new AddCommentTask(activity);
				TaskExecutor.executeTask(activity.submitTask, new com.beldavio.chuanbang.models.Suit[]{suit});
			} // if
		} // if
	} // onClick

}
