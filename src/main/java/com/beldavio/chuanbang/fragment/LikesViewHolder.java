/*
 * Caches the avatar and text views of one liker row, so LikesAdapter can reuse an inflated view
 * through its tag without looking them up again.
 */
package com.beldavio.chuanbang.fragment;

import android.widget.ImageView;
import android.widget.TextView;

final class LikesViewHolder {
    ImageView avatar;
    final LikesAdapter adapter;
    TextView text;

    private LikesViewHolder(LikesAdapter fragment2) {
        adapter = fragment2;
    }

    LikesViewHolder(LikesAdapter likesAdapter, byte b) {
        this(likesAdapter);
    }
}
