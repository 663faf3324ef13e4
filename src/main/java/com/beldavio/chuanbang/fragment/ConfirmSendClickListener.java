/*
 * Confirm button of a delete-comment dialog. It starts a DeleteCommentTask for one comment,
 * passing on the comment adapter and text, then dismisses the dialog.
 */
package com.beldavio.chuanbang.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.beldavio.chuanbang.models.CircleComment;
import com.beldavio.chuanbang.task.TaskExecutor;

final class ConfirmSendClickListener implements View.OnClickListener {
    ConfirmSendClickListener(TabDesignerCircleFragment tabdesignercirclefragment, Activity activity, CircleCommentAdapter circlecommentadapter, String s, CircleComment circlecomment, AlertDialog alertdialog) {
        fragment = tabdesignercirclefragment;
        activity1 = activity;
        adapter = circlecommentadapter;
        text = s;
        item = circlecomment;
        dialog = alertdialog;
    }

    public final void onClick(View view) {
        TaskExecutor.executeTask(new DeleteCommentTask(fragment, activity1, adapter, text, item));
        // dismiss, unlike the cancel used by ConfirmCancelClickListener, does not fire the
        // dialog's cancel listener.
        dialog.dismiss();
    }

    final Activity activity1;
    /**
     * Handed to the task unchanged, together with the comment.
     */
    final CircleCommentAdapter adapter;
    final TabDesignerCircleFragment fragment;
    final AlertDialog dialog;
    final CircleComment item;
    final String text;
}
