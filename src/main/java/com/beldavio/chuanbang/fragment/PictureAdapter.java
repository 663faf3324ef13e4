/*
 * Shows a post's pictures as image cells, reuses views through PictureViewHolder, and opens the
 * picture browser at the tapped position. In layout mode 1 each cell is sized from the picture's
 * own width and height; any other mode uses a fixed 100 by 100 size. Images load in normal size
 * through the shared image loader.
 */
package com.beldavio.chuanbang.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.models.NewsPicture;
import com.beldavio.chuanbang.utils.AppUtils2;
import com.beldavio.chuanbang.utils.CompatArrayAdapter;
import com.beldavio.chuanbang.utils.DisplayOptions;
import com.beldavio.chuanbang.views.KeepScaleImageView;

import java.util.ArrayList;

final class PictureAdapter extends CompatArrayAdapter {
    final CircleItemAdapter fragment;
    /**
     * Chosen by the caller; getView treats only the value 1 specially.
     */
    private int layoutMode;

    public PictureAdapter(CircleItemAdapter fragment2, Context context, ArrayList data, int mode) {
        super(context, 0, data);
        fragment = fragment2;
        layoutMode = mode;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        NewsPicture pic = (NewsPicture) getItem(position);
        PictureViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.include_picture_keep, parent, false);
            holder = new PictureViewHolder(this, (byte) 0);
            holder.image = (KeepScaleImageView) convertView.findViewById(R.id.ivAvatar);
            convertView.setTag(holder);
        } else {
            holder = (PictureViewHolder) convertView.getTag();
        }
        // The size is set again on every bind, because a recycled cell may still carry the
        // previous picture's dimensions.
        if (layoutMode == 1) {
            holder.image.setSize(pic.width, pic.height, (float) 61.8);
        } else {
            holder.image.setSize(100, 100);
        }
        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String originalImageUrl = pic.pictureUrl;
        ImageView imageView = holder.image;
        String normalImageUrl = AppUtils2.toNormalImageUrl(originalImageUrl);
        ImageLoader.getInstance().displayImage(normalImageUrl, imageView, DisplayOptions.chatPhotoOptions);
        // A new listener on each bind captures the current position, so a recycled cell opens the
        // right picture.
        holder.image.setOnClickListener(new PictureClickListener(this, position));
        return convertView;
    }
}
