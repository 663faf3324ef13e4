/*
 * Looks up the image and name views of one rich-menu grid cell once and keeps them for binding. It
 * also holds the RichMenuAdapter it belongs to.
 */
package com.beldavio.chuanbang.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldavio.chuanbang.R;

final class RichGridViewHolder {

	public ImageView imageView;
	public TextView nameView;
	
	final RichMenuAdapter adapter;
	RichGridViewHolder(RichMenuAdapter adapter, View v) {
		this.adapter = adapter;
		imageView = (ImageView) v.findViewById(R.id.image);
		nameView = (TextView) v.findViewById(R.id.name);
	}
	
}
