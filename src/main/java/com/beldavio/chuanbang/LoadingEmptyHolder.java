/*
 * Caches two view groups from one root view. One is the loading container with its image and text;
 * the other is the empty container with its image, text and two info lines. Every lookup runs once
 * in the constructor, and an id the layout lacks leaves that field null. A widget of the wrong
 * type under a cast id throws ClassCastException.
 */
package com.beldavio.chuanbang;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class LoadingEmptyHolder
{
    public View loadingView;
    public ImageView loadingImage;
    public TextView loadingText;
    public View emptyView;
    public ImageView emptyImage;
    public TextView emptyText;
    public TextView emptyInfo1;
    public TextView emptyInfo2;


    public LoadingEmptyHolder(View paramView)
    {
        this.loadingView = paramView.findViewById(R.id.loading);
        this.loadingImage = (ImageView) paramView.findViewById(R.id.loadingImage);
        this.loadingText = (TextView) paramView.findViewById(R.id.loadingText);
        this.emptyView = paramView.findViewById(R.id.empty);
        this.emptyImage = (ImageView) paramView.findViewById(R.id.emptyImage);
        this.emptyText =  (TextView) paramView
                .findViewById(R.id.emptyText);
        this.emptyInfo1 = (TextView) paramView
                .findViewById(R.id.emptyinfo1);
        this.emptyInfo2 = (TextView) paramView
                .findViewById(R.id.emptyinfo2);


    }
}
