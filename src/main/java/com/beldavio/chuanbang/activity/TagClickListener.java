/*
 * Opens the share screen for the suit stored in the tapped view's tag. It passes the suit's
 * normal-size image URL, its askFriendUrl and its share data.
 */
package com.beldavio.chuanbang.activity;

import android.view.View;

import com.beldavio.chuanbang.models.Suit2;
import com.beldavio.chuanbang.utils.AppUtils2;
import com.beldavio.chuanbang.utils.IntentNavigator;

final class TagClickListener implements View.OnClickListener {
    final TagSuitAdapter adapter;

    TagClickListener(TagSuitAdapter talkRoomAdapter) {
        adapter = talkRoomAdapter;
    }

    @Override
    public final void onClick(View v) {
        Suit2 tag = (Suit2) v.getTag();
        // TagSuitAdapter sets this tag on both share views. A view with no tag is ignored.
        if (tag != null) {
            IntentNavigator.openShare(adapter.context, AppUtils2.toNormalImageUrl(tag.picUrl), tag.askFriendUrl, tag.share);
        }
    }
}
