/*
 * Handles the send button of the comment input. It reads the typed text and takes the comment
 * being answered and a reply kind from tags that ReplyClickListener stores on the input container.
 * From these it builds a new CircleComment and submits it through CommentSubmitTask. The
 * fragment's feedHelper field holds the running task, so a send while one is in flight is ignored;
 * CommentSubmitTask clears the field when it finishes or is cancelled.
 */
package com.beldavio.chuanbang.fragment;

import android.text.TextUtils;
import android.view.View;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.models.CircleComment;
import com.beldavio.chuanbang.models.UserBrief;
import com.beldavio.chuanbang.models.UserInfo;
import com.beldavio.chuanbang.task.TaskExecutor;
import com.beldavio.chuanbang.utils.AccountUtils;
import com.beldavio.chuanbang.utils.ToastUtils;

final class CommentSendClickListener implements View.OnClickListener {
    CommentSendClickListener(TabDesignerCircleFragment tabdesignercirclefragment) {
        fragment = tabdesignercirclefragment;
    }

    public final void onClick(View view) {
        String s = fragment.inputEditText.getText().toString();
        // Empty text shows a toast and stops. Text made only of spaces is not empty and passes.
        if (TextUtils.isEmpty(s)) {
            ToastUtils.showToast(fragment.getHostActivity(), "\u5FD8\u8BB0\u8F93\u5165\u5185\u5BB9\u4E86\u5417\uFF1F");
            return;
        }
        // Tag key1 holds the comment being answered and key2 its kind; ReplyClickListener sets
        // both before it opens the input.
        CircleComment circlecomment = (CircleComment) fragment.inputContainer.getTag(R.string.key1);
        int i = ((Integer) fragment.inputContainer.getTag(R.string.key2)).intValue();
        // If the source lacks a circleId or targetId, nothing is sent and no message is shown.
        if (TextUtils.isEmpty(circlecomment.circleId) || TextUtils.isEmpty(circlecomment.targetId))
            return;
        CircleComment circlecomment1 = new CircleComment();
        circlecomment1.targetUser = new UserBrief();
        circlecomment1.user = new UserBrief();
        circlecomment1.circleId = circlecomment.circleId;
        circlecomment1.remark = s;
        // The sender comes from the stored account. If none is loaded, uid and the sender's
        // nickname stay unset.
        UserInfo userinfo = AccountUtils.loadAccount();
        circlecomment1.targetUser.nickname = circlecomment.user.nickname;
        if (userinfo != null) {
            circlecomment1.uid = userinfo.uid;
            circlecomment1.user.nickname = userinfo.nickname;
            // Accounts whose userType is "2" get a fixed prefix joined to their nickname with a
            // hyphen.
            if ("2".equals(userinfo.userType))
                circlecomment1.user.nickname
                        = (new StringBuilder("\u642D\u914D\u5E08-")).append(userinfo.nickname)
                        .toString();
        }
        // Kind 1 replies to the target's author and kind 0 stores "0". Any other kind leaves
        // targetId unset.
        if (1 == i)
            circlecomment1.targetId = circlecomment.uid;
        else if (i == 0)
            circlecomment1.targetId = "0";
        // The task is stored before it runs, which is what blocks a duplicate submission.
        if (fragment.feedHelper == null) {
            fragment.feedHelper = new CommentSubmitTask(fragment, circlecomment1);
            TaskExecutor.executeTask(fragment.feedHelper);
        }
    }

    final TabDesignerCircleFragment fragment;
}
