/*
 * Keeps the image view of one picture row so that a recycled row needs no new lookup.
 */
package com.beldavio.chuanbang.fragment;

import com.beldavio.chuanbang.views.KeepScaleImageView;

final class PictureViewHolder2 {

	final PictureAdapter2 adapter;

	KeepScaleImageView image;

	PictureViewHolder2(PictureAdapter2 adapter) {
		this.adapter = adapter;
	}

}
