/*
 * Sends the text in fragment.inputEdit as a comment on the Suit2 stored as a tag on
 * inputContainer, by running a CommentAddTask through TaskExecutor. Input that is empty once
 * spaces are stripped draws a toast and sends nothing.
 */
package com.beldavio.chuanbang.fragment;

import android.text.TextUtils;
import android.view.View;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.models.Suit;
import com.beldavio.chuanbang.models.Suit2;
import com.beldavio.chuanbang.task.TaskExecutor;
import com.beldavio.chuanbang.utils.AppUtils2;
import com.beldavio.chuanbang.utils.ToastUtils;

final class CommentSubmitClickListener implements View.OnClickListener {

    final TabHomeNewFragment fragment;

    CommentSubmitClickListener(TabHomeNewFragment fragment) {
	this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
	String content = fragment.inputEdit.getText().toString();
	if (TextUtils.isEmpty(AppUtils2.stripSpaces(content)))
	    ToastUtils.showToast(fragment.getHostActivity(), "忘记输入内容了吗？");
	else {
	    // inputContainer must already carry a Suit2 under R.string.key1; only its suitId is copied
	    // into the request.
	    Suit2 item = (Suit2) fragment.inputContainer.getTag(R.string.key1);
	    final Suit carry = new Suit();
	    carry.suitId = item.suitId;
	    carry.remark = content;

	    // fragment.listAdapter holds the CommentAddTask in flight, so a click while it is set
	    // sends nothing.
	    if (fragment.listAdapter == null) {
		fragment.listAdapter = new CommentAddTask(fragment);
		TaskExecutor.executeTask(fragment.listAdapter, new Suit[] { carry });
	    }
	}
    }
}
