/*
 * Holds the ItemImage view of one recycled grid cell, so PicturePreviewAdapter.getView gets it
 * from the cell's tag instead of searching the layout again on each bind.
 */
package com.beldavio.chuanbang.activity;

import android.view.View;
import android.widget.ImageView;

import com.beldavio.chuanbang.R;

final class PictureViewHolder
{
    final PicturePreviewAdapter adapter;
    ImageView imageView;

    public PictureViewHolder(PicturePreviewAdapter picturePreviewAdapter,View view)
    {
        super();
        adapter = picturePreviewAdapter;
        imageView = (ImageView)view.findViewById(R.id.ItemImage);
    }
}
