/*
 * Opens CommentsActivity for one suit when its comment icon or count is tapped, and passes the
 * suit in the intent under the key "suit".
 */
package com.beldavio.chuanbang.activity;

import android.content.Intent;
import android.view.View;

import com.beldavio.chuanbang.models.Suit2;

final class CommentClickListener implements View.OnClickListener {
    final TagSuitAdapter adapter;
    private final Suit2 suit;



    CommentClickListener(TagSuitAdapter adapter, Suit2 suit2) {
        this.adapter = adapter;
        suit = suit2;
    }

    @Override
    public final void onClick(View v) {


        // The adapter's own context starts the new activity, so it opens on top of the screen that
        // hosts the list.
        Intent intent = new Intent(this.adapter.getContext(), CommentsActivity.class);
        intent.putExtra("suit", this.suit);

        this.adapter.getContext().startActivity(intent);
    }

}
