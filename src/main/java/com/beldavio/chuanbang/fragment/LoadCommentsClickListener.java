/*
 * Starts loading a post's full comment list when the tapped view is clicked, then disables that
 * view so repeated taps cannot start duplicate loads.
 */
package com.beldavio.chuanbang.fragment;

import android.view.View;

import com.beldavio.chuanbang.models.CircleNews;
import com.beldavio.chuanbang.task.TaskExecutor;

final class LoadCommentsClickListener implements View.OnClickListener {
    final CircleItemAdapter fragment;
    private CircleNews item;

    private LoadCommentsClickListener(CircleItemAdapter fragment2, CircleNews circle) {
        fragment = fragment2;
        item = circle;
    }

    LoadCommentsClickListener(CircleItemAdapter fragment2, CircleNews circle, byte b) {
        this(fragment2, circle);
    }

    @Override
    public final void onClick(View v) {
        // The view is disabled even when no activity is attached and no task starts.
        if (fragment.activity != null) {
            TaskExecutor.executeTask(new LoadCommentsTask(fragment, item, v));
        }
        v.setEnabled(false);
    }
}
