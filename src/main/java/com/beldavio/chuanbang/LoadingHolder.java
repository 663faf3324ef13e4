/*
 * Caches only the loading container, image and text from a root view, using the same three ids as
 * the loading part of LoadingEmptyHolder.
 */
package com.beldavio.chuanbang;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class LoadingHolder
{
    public View loadingView;
    public ImageView loadingImage;
    public TextView loadingText;


    public LoadingHolder(View paramView)
    {
        this.loadingView = paramView.findViewById(R.id.loading);
        this.loadingImage = (ImageView) paramView.findViewById(R.id.loadingImage);
        this.loadingText = (TextView) paramView.findViewById(R.id.loadingText);


    }
}
