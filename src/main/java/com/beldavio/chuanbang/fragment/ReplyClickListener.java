/*
 * Opens the comment input for a reply to either a post or a comment. It stores the comment to
 * answer as tag key1 and a kind as tag key2 on the fragment's input container: 0 for a post, 1 for
 * a comment. CommentSendClickListener later reads both tags to build and send the reply.
 */
package com.beldavio.chuanbang.fragment;

import android.view.View;

import com.beldavio.chuanbang.FeedDetailHolder;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.models.CircleComment;
import com.beldavio.chuanbang.models.CircleNews;
import com.beldavio.chuanbang.models.UserInfo;
import com.beldavio.chuanbang.utils.AccountUtils;

final class ReplyClickListener implements View.OnClickListener {
    private ReplyClickListener(TabDesignerCircleFragment tabdesignercirclefragment, Object obj, FeedDetailHolder feeddetailholder) {
        super();
      fragment = tabdesignercirclefragment;
        target = obj;
        panel = feeddetailholder;
    }

    /**
     * The byte parameter only selects this package-visible constructor and is ignored.
     */
    ReplyClickListener(TabDesignerCircleFragment tabdesignercirclefragment, Object obj, FeedDetailHolder feeddetailholder, byte flag) {
        this(tabdesignercirclefragment, obj, feeddetailholder);
    }

    public final void onClick(View view) {
        UserInfo userinfo = AccountUtils.loadAccount();
        // With no stored account or no uid, the click does nothing.
        if (userinfo == null || userinfo.uid == null)
            return;
        CircleComment circlecomment = null;
        if (target instanceof CircleNews) {
            CircleNews circlenews = (CircleNews) target;
            // Collapses the post before the input opens.
            circlenews.expanded = false;
            circlecomment
                    = TabDesignerCircleFragment.createComment(circlenews, userinfo);
            itemType = 0;
        } else if (target instanceof CircleComment) {
            circlecomment = (CircleComment) target;
            itemType = 1;
        }
        // When the item's uid equals the current user's, the input does not open.
        if (!userinfo.uid.equals(circlecomment.uid)) {
            // The holder's own comment container is hidden while the shared input is in use; a
            // null holder skips this step.
            if (panel != null)
                panel.commentContainer.setVisibility(View.GONE);
            fragment.inputContainer.setTag(R.string.key1, circlecomment);
            fragment.inputContainer.setTag(R.string.key2, Integer.valueOf(itemType));
            TabDesignerCircleFragment.toggleInput(fragment, fragment.inputContainer, true);
        }
    }

    final TabDesignerCircleFragment fragment;
    private FeedDetailHolder panel;
    /**
     * Set again on every click before it is stored as tag key2.
     */
    private int itemType;
    private Object target;
}
