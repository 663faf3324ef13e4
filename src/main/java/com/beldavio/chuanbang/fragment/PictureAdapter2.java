/*
 * Binds pictures to reusable image rows. Each NewsPicture's URL is converted by
 * AppUtils2.toNormalImageUrl and loaded asynchronously by Universal Image Loader into a
 * KeepScaleImageView. The mode passed at construction picks the sizing rule. Every image gets a
 * PictureClickListener2 that opens the picture browser at its position over the adapter's whole
 * list.
 */
package com.beldavio.chuanbang.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.models.NewsPicture;
import com.beldavio.chuanbang.utils.AppUtils2;
import com.beldavio.chuanbang.utils.CompatArrayAdapter;
import com.beldavio.chuanbang.utils.DisplayOptions;
import com.beldavio.chuanbang.views.KeepScaleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

final class PictureAdapter2 extends CompatArrayAdapter {

	final TabProfileFragment fragment;

	/**
	 * A mode of 1 sizes each image from its own width and height plus the extra 75 argument. Any
	 * other value uses a fixed 100 by 100.
	 */
	private int mode = 0;

	public PictureAdapter2(TabProfileFragment fragment,
			Context context, ArrayList<NewsPicture> objects, int mode) {
		super(context, 0, objects);
		this.fragment = fragment;
		this.mode = mode;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		PictureViewHolder2 holder;
		NewsPicture picture = (NewsPicture) getItem(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.include_picture_keep, parent, false);
			holder = new PictureViewHolder2(this);
			holder.image = (KeepScaleImageView) convertView
					.findViewById(R.id.ivAvatar);
			convertView.setTag(holder);
		} else {
			holder = (PictureViewHolder2) convertView.getTag();
		}
		
		
		// Sizing runs on every bind, so a recycled view takes the size of its new picture rather
		// than keeping the old one.
		if (mode == 1) {
			holder.image.setSize(picture.width,
					picture.height, 75.0F);
		} else {
			holder.image.setSize(100,
					100);
		}
		holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageLoader.getInstance().displayImage(
				AppUtils2.toNormalImageUrl(picture.pictureUrl), holder.image,
				DisplayOptions.chatPhotoOptions);
		

		// A new listener on each bind keeps the position correct when the view is recycled for
		// another row.
		holder.image.setOnClickListener(new PictureClickListener2(this, position));
		
		return convertView;
	}

}
