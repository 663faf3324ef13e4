/*
 * Supplies avatar rows for a list of UserBrief items. Row views are reused through an
 * AvatarViewHolder stored as the view's tag, and each avatar is wired to open that user's account.
 */
package com.beldavio.chuanbang.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.models.UserBrief;
import com.beldavio.chuanbang.utils.AppUtils2;
import com.beldavio.chuanbang.utils.DisplayOptions;

import java.util.ArrayList;

final class UserListAdapter extends BaseAdapter{
	final HomeUserFrangment fragment;
	/**
	 * Held by reference as given, so changes made to this list elsewhere appear after
	 * notifyDataSetChanged.
	 */
	private ArrayList items;
	
	public UserListAdapter(HomeUserFrangment fragment, ArrayList items)
	{
		this.fragment = fragment;
		this.items = items;
	}
	
	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		UserBrief user = (UserBrief) items.get(position);
		AvatarViewHolder holder;
		// A new row is inflated, and its views looked up, only once. Recycled rows take the holder
		// from their tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.include_avatar, parent, false);
			holder = new AvatarViewHolder(this, (byte)0);
			holder.avatar = (ImageView) convertView.findViewById(R.id.ivAvatar);
			holder.designerBadge = (ImageView) convertView.findViewById(R.id.ivDesigner);
			convertView.setTag(holder);
		} else {
			holder = (AvatarViewHolder) convertView.getTag();
		}
		
		// The badge is hidden on each bind, so no row in this list shows it.
		holder.designerBadge.setVisibility(View.GONE);
		ImageLoader.getInstance().displayImage(AppUtils2.toSmallImageUrl(user.avatarUrl), holder.avatar,
				DisplayOptions.head35RoundedOptions);
	
		// A fresh listener on each bind points a recycled avatar at the current position's user
		// rather than the user it was first built for.
		holder.avatar.setOnClickListener(new AvatarClickListener2(this, user));
		
		return convertView;
	}
}
