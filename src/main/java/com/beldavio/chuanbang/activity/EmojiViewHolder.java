/*
 * Caches an emoji cell's ImageView so recycled grid cells skip the lookup by id.
 */
package com.beldavio.chuanbang.activity;

import android.view.View;
import android.widget.ImageView;

import com.beldavio.chuanbang.R;

final class EmojiViewHolder
{

    EmojiViewHolder(EmojiGridAdapter emojigridadapter, View view)
    {
    	super();
        adapter = emojigridadapter;
        imageView = (ImageView)view.findViewById(R.id.image);
    }

    public ImageView imageView;
    final EmojiGridAdapter adapter;
}
