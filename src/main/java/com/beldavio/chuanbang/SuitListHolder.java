/*
 * Holds the views of one suit list row: the poster's name, time and avatars, a request photo, a
 * description, icon and text pairs for comment, share, likes and amount, add and more layouts, and
 * a horizontal list of suits. The list has its own LinearLayout around it.
 */
package com.beldavio.chuanbang;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldavio.chuanbang.views.HorizontalListView;

public final class SuitListHolder {
    public LinearLayout suitListLayout;
    public TextView setNum;
    public ImageView commentIcon;
    public TextView descText;
    public TextView commentText;
    public View moreLayout;
    public ImageView amountIcon;
    public ImageView designerAvatar;
    public TextView shareText;
    public View suitContainer;
    public ImageView photo;
    public ImageView avatar;
    public ImageView likesIcon;
    public View addLayout;
    public ImageView shareIcon;
    public HorizontalListView suitList;
    public TextView amountText;
    public TextView createTime;
    public TextView nameText;
    public ImageView requestPhoto;
    public TextView likesText;

    /**
     * Each field is set once by id from the root view. An id missing from the layout gives a null
     * field, and a view of another type makes its cast throw ClassCastException.
     */
    public SuitListHolder(View rootView) {
        // setNum, addLayout and moreLayout read the same ids as FeedItemHolder: tvSetNum,
        // layoutAdd and layoutMore.
        setNum=(TextView)rootView.findViewById(R.id.tvSetNum);
        addLayout=rootView.findViewById(R.id.layoutAdd);
        moreLayout=rootView.findViewById(R.id.layoutMore);
        createTime=(TextView)rootView.findViewById(R.id.tvCtime);
        nameText=(TextView)rootView.findViewById(R.id.tvName);
        // photo and requestPhoto come from two ids, ivPhoto and ivRequestPhoto, so one row can
        // hold both images.
        photo=(ImageView)rootView.findViewById(R.id.ivPhoto);   
        avatar=(ImageView)rootView.findViewById(R.id.ivAvatar);
        designerAvatar=(ImageView)rootView.findViewById(R.id.ivDesigner);
        suitContainer=rootView.findViewById(R.id.suitContainer);
        descText=(TextView)rootView.findViewById(R.id.tvDesc);
        commentIcon=(ImageView)rootView.findViewById(R.id.ivComment);
        commentText=(TextView)rootView.findViewById(R.id.tvComment);
        shareIcon=(ImageView)rootView.findViewById(R.id.ivshare);
        shareText=(TextView)rootView.findViewById(R.id.tvshare);
        likesIcon=(ImageView)rootView.findViewById(R.id.ivLikes);
        likesText=(TextView)rootView.findViewById(R.id.tvLikes);
        amountIcon=(ImageView)rootView.findViewById(R.id.ivAmount);
        amountText=(TextView)rootView.findViewById(R.id.tvAmount);
        // suitList is the HorizontalListView itself, while suitListLayout is held separately from
        // the id layoutHorizontalListView, so the whole list area can be shown or hidden as one
        // block.
        suitList=(HorizontalListView)rootView.findViewById(R.id.listview);
        requestPhoto=(ImageView) rootView.findViewById(R.id.ivRequestPhoto);
        suitListLayout=(LinearLayout)rootView.findViewById(R.id.layoutHorizontalListView);
        
    }
    
    
}
