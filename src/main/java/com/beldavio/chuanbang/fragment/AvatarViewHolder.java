/*
 * Caches the avatar and designer-badge views of one user-list row, so a recycled row skips
 * repeated findViewById lookups.
 */
package com.beldavio.chuanbang.fragment;

import android.widget.ImageView;

final class AvatarViewHolder {
	final UserListAdapter adapter;
	ImageView avatar;
	ImageView designerBadge;
	
	private AvatarViewHolder(UserListAdapter adapter){
		this.adapter = adapter;
	}
	
	AvatarViewHolder(UserListAdapter adapter, byte unused){
		this(adapter);
	}
	
}
