/*
 * Toggles the comment area of one feed post on click, keeping the post's expanded flag in step
 * with whether that view is shown. It then makes the post the fragment's selected circle and
 * redraws the list.
 */
package com.beldavio.chuanbang.fragment;

import android.view.View;

import com.beldavio.chuanbang.models.CircleNews;

final class CommentToggleListener implements View.OnClickListener {
    final CircleItemAdapter fragment;
    private CircleNews item;
    private View commentsView;

    private CommentToggleListener(CircleItemAdapter fragment2, CircleNews data, View view) {
        fragment = fragment2;
        item = data;
        commentsView = view;
    }

    CommentToggleListener(CircleItemAdapter fragment2, CircleNews circleNews, View view, byte b) {
        this(fragment2, circleNews, view);
    }

    @Override
    public final void onClick(View v) {
        if (commentsView.isShown()) {
            commentsView.setVisibility(View.GONE);
            item.expanded = false;
        } else {
            commentsView.setVisibility(View.VISIBLE);
            item.expanded = true;
        }
        // Only a different, previously selected post is collapsed; tapping the same post again
        // keeps the flag that was just set.
        if (!(fragment.fragment.selectedCircle == null || fragment.fragment.selectedCircle.circleId.equals(item.circleId))) {
            fragment.fragment.selectedCircle.expanded = false;
        }
        fragment.fragment.selectedCircle = item;
        fragment.fragment.circleAdapter.notifyDataSetChanged();
    }
}
