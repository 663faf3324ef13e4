/*
 * Confirm button of a delete-post dialog. It starts a DeleteNewsTask for the given post with the
 * given activity and text, then cancels the dialog.
 */
package com.beldavio.chuanbang.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.beldavio.chuanbang.models.CircleNews;
import com.beldavio.chuanbang.task.TaskExecutor;

final class ConfirmCancelClickListener implements View.OnClickListener {
    ConfirmCancelClickListener(TabDesignerCircleFragment tabdesignercirclefragment, Activity activity, String s, CircleNews circlenews, AlertDialog alertdialog) {
        fragment = tabdesignercirclefragment;
        activity1 = activity;
        text = s;
        item = circlenews;
        dialog = alertdialog;
    }

    public final void onClick(View view) {
        // The task starts before the dialog closes, and closing does not wait for it.
        TaskExecutor.executeTask(new DeleteNewsTask(fragment, activity1, text, item));
        dialog.cancel();
    }

    final Activity activity1;
    final CircleNews item;
    final AlertDialog dialog;
    final TabDesignerCircleFragment fragment;
    final String text;
}
