/*
 * Shows a row of avatar images, one per user in the list. Each row inflates include_avatar only
 * once and keeps its two ImageViews in an ImageHolder stored as the view tag. On every bind the
 * row loads a small rounded avatar and attaches an AvatarClickListener for the user in that row.
 */
package com.beldavio.chuanbang.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.models.UserBrief;
import com.beldavio.chuanbang.utils.AppUtils2;
import com.beldavio.chuanbang.utils.DisplayOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

final class AvatarListAdapter extends BaseAdapter {

	final HomeRecommendFrangment fragment;

	/**
	 * The list is untyped, and getView casts each element to UserBrief, so any other element type
	 * throws ClassCastException when its row is drawn.
	 */
	private ArrayList items;

	public AvatarListAdapter(HomeRecommendFrangment fragment, ArrayList items) {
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
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public final View getView(int position, View view, ViewGroup viewGroup) {
		ImageHolder holder;
		final UserBrief item = (UserBrief) items.get(position);
		// Views are inflated and looked up only for a new row; a recycled row reuses the holder
		// kept in its tag.
		if (view == null) {
			view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.include_avatar, viewGroup, false);
			holder = new ImageHolder(this, (byte) 0);
			holder.primaryImage = (ImageView) view.findViewById(R.id.ivAvatar);
			holder.secondaryImage = (ImageView) view.findViewById(R.id.ivDesigner);
			view.setTag(holder);
		} else {
			holder = (ImageHolder) view.getTag();
		}
		// The second image is hidden on every bind, which also resets recycled rows that may have
		// shown it.
		holder.secondaryImage.setVisibility(View.GONE);

		ImageLoader.getInstance().displayImage(AppUtils2.toSmallImageUrl(item.avatarUrl), holder.primaryImage, DisplayOptions.head35RoundedOptions);

		// Each bind sets a new listener in place of the one from the row's previous item, so a
		// click always refers to the user bound now.
		holder.primaryImage.setOnClickListener(new AvatarClickListener(this, item));
		return view;
	}

}
