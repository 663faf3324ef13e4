/*
 * Holds the views of one waiting item row: time and info text, a main photo and a suit photo,
 * amount, likes and comment views, show and feedback text, and two RelativeLayout containers.
 */
package com.beldavio.chuanbang;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class WaitingItemHolder {
    public TextView timeText;
    public TextView amountText;
    public TextView likesText;
    public ImageView likesIcon;
    
    public ImageView photoSuit1;
    public TextView commentText;
    public ImageView photo;
    public TextView showText;
    public TextView infoText;
    public RelativeLayout suitContainer;
    public TextView feedbackText;
    public RelativeLayout waitingContainer;
    
    
    /**
     * The two containers are cast to RelativeLayout, so the layout must declare ivwaitingContainer
     * and suitContainer as that type; any other type makes construction throw ClassCastException.
     */
    public WaitingItemHolder(View rootView) {
        timeText=(TextView)rootView.findViewById(R.id.tvtime);
        infoText=(TextView)rootView.findViewById(R.id.tvinfo);
        photo=(ImageView)rootView.findViewById(R.id.ivphoto);
        // ivphotosuit1 is a separate ImageView from ivphoto, so the suit image and the main photo
        // are set independently.
        photoSuit1=(ImageView)rootView.findViewById(R.id.ivphotosuit1);
        
        amountText=(TextView)rootView.findViewById(R.id.tvAmount);
        likesText=(TextView)rootView.findViewById(R.id.tvLikes);
        likesIcon=(ImageView)rootView.findViewById(R.id.ivLikes);
        commentText=(TextView)rootView.findViewById(R.id.tvComment);
        showText=(TextView)rootView.findViewById(R.id.showtext);
        
        feedbackText=(TextView)rootView.findViewById(R.id.feedback);
        waitingContainer=(RelativeLayout)rootView.findViewById(R.id.ivwaitingContainer);
        suitContainer=(RelativeLayout)rootView.findViewById(R.id.suitContainer);
        
    }
}
