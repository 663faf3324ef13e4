/*
 * Holds direct references to the child views of one feed-detail layout, so callers can fill them
 * without searching the view tree again. The constructor makes one findViewById pass over the
 * given root view and stores each result in a public field, which callers read afterwards. A child
 * whose id is missing from the inflated layout leaves its field null. A child of the wrong widget
 * type makes its cast throw ClassCastException while the holder is built.
 */
package com.beldavio.chuanbang;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

public final class FeedDetailHolder
{
    public View addLayout;
    public View moreLayout;
    public TextView moreText;
    public View progressBar;
    public TextView topTimeView;
    public TextView timeView;
    public TextView deleteView;
    public TextView nameView;
    public ImageView avatarView;
    public ImageView designerView;
    public TextView descView;
    public TextView requestView;
    public GridView likesGrid;
    public View likesLine;
    public GridView picturesGrid;
    public ListView listView;
    public View commentButton;
    public View commentContainer;
    public View likeLayout;
    public ImageView likeIcon;
    public View commentLayout;


    /**
     * Fields typed as plain View are stored without a cast, so any widget type under those ids is
     * accepted; only the TextView, ImageView, GridView and ListView lookups can fail on a type
     * mismatch.
     */
    public FeedDetailHolder(View paramView)
    {
        this.addLayout = paramView.findViewById(R.id.layoutAdd);
        this.moreLayout = paramView.findViewById(R.id.lyMore);
        this.moreText = (TextView)paramView.findViewById(R.id.tvMore);
        this.progressBar = paramView.findViewById(R.id.progressBar1);
        this.topTimeView = (TextView)paramView.findViewById(R.id.tvTopCtime);
        this.timeView = (TextView)paramView.findViewById(R.id.tvCtime);
        this.deleteView = (TextView)paramView.findViewById(R.id.tvDelete);
        this.nameView = (TextView)paramView.findViewById(R.id.tvName);
        this.avatarView = (ImageView)paramView.findViewById(R.id.ivAvatar);
        this.designerView = (ImageView)paramView.findViewById(R.id.ivDesigner);
        this.descView = (TextView)paramView.findViewById(R.id.tvDesc);
        this.requestView = (TextView)paramView.findViewById(R.id.tvRequest);
        this.likesGrid = (GridView)paramView.findViewById(R.id.gvLikes);
        this.likesLine = paramView.findViewById(R.id.gvLikesLine);
        this.picturesGrid = (GridView)paramView.findViewById(R.id.gvPictures);
        this.listView = (ListView)paramView.findViewById(R.id.listview);
        this.commentButton= paramView.findViewById(R.id.album_show_comment_ib);
        this.commentContainer = paramView.findViewById(R.id.album_comment_container);
        this.likeLayout=paramView.findViewById(R.id.album_like_li);
        this.likeIcon=(ImageView)paramView.findViewById(R.id.album_like_icon);
        // Nothing is looked up later, so the root view passed in must already contain every child
        // that later code expects to be non-null.
        this.commentLayout=paramView.findViewById(R.id.album_comment_li);

    }
}
