package com.beldavio.chuanbang.fragment;

import android.widget.ImageView;

/**
 * Thumbnail holder class.
 *
 */
final class ImageHolder {

	ImageView primaryImage;
	ImageView secondaryImage;
	final AvatarListAdapter avatarAdapter;

	private ImageHolder(AvatarListAdapter avatarListAdapter) {
		this.avatarAdapter = avatarListAdapter;
	}

	// Lets classes outside this file reach the private constructor.
	ImageHolder(AvatarListAdapter avatarListAdapter, byte ignored) {
		// The byte argument is never read. It only gives this overload its own signature.
		this(avatarListAdapter);
	}
}
