/*
 * Holds the icon and label views of one evaluation tag row. They are looked up once when the row
 * is inflated and then reused through the view's tag.
 */
package com.beldavio.chuanbang.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldavio.chuanbang.R;

final class EvaluateTagViewHolder {
	final EvaluateTagAdapter adapter;

	ImageView icon;

	TextView label;

	public EvaluateTagViewHolder(
			EvaluateTagAdapter adapter, View view) {
		this.adapter = adapter;
		icon = (ImageView) view.findViewById(R.id.ItemImage);
		label = (TextView) view.findViewById(R.id.ItemText);
	}

}
