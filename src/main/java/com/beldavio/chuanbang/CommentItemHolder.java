/*
 * Holds the text and image views of one comment row, each found once by id from the row's root
 * view.
 */
package com.beldavio.chuanbang;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class CommentItemHolder {

    public ImageView photoChild;
    public TextView showCommentText;

    public ImageView photo;
    public TextView infoText;
    
    public TextView timeText;

    /**
     * The two images come from separate ids, ivphoto and ivphotochild, so one row can show both.
     */
    public CommentItemHolder(View rootView) {
        timeText=(TextView)rootView.findViewById(R.id.tvtime);
        infoText=(TextView)rootView.findViewById(R.id.tvinfo);
        showCommentText=(TextView)rootView.findViewById(R.id.tvshowComment);
        photo=(ImageView)rootView.findViewById(R.id.ivphoto);
        photoChild=(ImageView)rootView.findViewById(R.id.ivphotochild);
    }
}
