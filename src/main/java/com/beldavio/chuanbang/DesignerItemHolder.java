/*
 * Holds the views of one designer item: the photo, the designer name and description, and four
 * action groups for comment, share, likes and amount. Each action group is a layout with its own
 * icon and text.
 */
package com.beldavio.chuanbang;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class DesignerItemHolder {
    public TextView amountText;
    public TextView descText;
    public View amountLayout;
    public View likesLayout;
    public TextView designerName;
    public ImageView shareIcon;
    public TextView likesBigText;
    public ImageView amountIcon;
    public ImageView photo;
    public View commentLayout;
    public ImageView likesBigIcon;
    public TextView shareText;
    public ImageView commentIcon;
    public View shareLayout;
    public TextView commentText;
     
    /**
     * Each view is looked up once by id from the inflated root. A missing id gives null, and a
     * view of the wrong type makes the cast throw ClassCastException, so the layout must use these
     * types.
     */
    public DesignerItemHolder(View rootView) {
        photo=(ImageView) rootView.findViewById(R.id.ivPhoto); 
        designerName=(TextView)rootView.findViewById(R.id.tvDesignerName);
        descText=(TextView)rootView.findViewById(R.id.tvDesc);
        // Each group's layout is kept separately from its icon and text, so the whole group can be
        // hidden or given a click listener as one unit.
        commentLayout=rootView.findViewById(R.id.lyComment);
        commentIcon=(ImageView)rootView.findViewById(R.id.ivComment);
        commentText=(TextView)rootView.findViewById(R.id.tvComment);
        shareLayout=rootView.findViewById(R.id.lyShare);
        shareIcon=(ImageView)rootView.findViewById(R.id.ivshare);
        shareText=(TextView)rootView.findViewById(R.id.tvshare);
        likesLayout=rootView.findViewById(R.id.lyLikes);
        likesBigIcon=(ImageView)rootView.findViewById(R.id.ivLikesBig);
        likesBigText=(TextView)rootView.findViewById(R.id.tvLikesBig);
        amountLayout=rootView.findViewById(R.id.lyAmount);
        amountIcon=(ImageView)rootView.findViewById(R.id.ivAmount);
        amountText=(TextView)rootView.findViewById(R.id.tvAmount); 
      
    }
}
