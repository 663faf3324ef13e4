/*
 * Binds the recommend fragment's items to rows, showing the first suit of each item. A row shows
 * the photo with tags, the stylist's avatar and name, the description, the comment and like
 * counts, and a strip of avatars of users who liked the suit. The count and data come from
 * fragment.items, not from the list given to the constructor. Each bind attaches new click
 * listeners for the current suit to the photo, avatar, comment, like and amount views.
 */
package com.beldavio.chuanbang.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.SuitListHolder;
import com.beldavio.chuanbang.models.Suit2;
import com.beldavio.chuanbang.utils.AppUtils2;
import com.beldavio.chuanbang.utils.CompatArrayAdapter;
import com.beldavio.chuanbang.utils.DisplayOptions;

import java.util.ArrayList;

/**
 * Adapter for the recommended suits list.
 *
 */
public final class RecommendAdapter extends CompatArrayAdapter {
	
	LayoutInflater inflater;
	final HomeRecommendFrangment fragment;
	
	public RecommendAdapter(HomeRecommendFrangment recommendFragment, Context context,
			ArrayList data) {
		super(context, R.layout.item_comment, data);
		this.fragment = recommendFragment;
		this.inflater = LayoutInflater.from(recommendFragment.getHostActivity());
	}
	@Override
	public int getCount() {
		// getView indexes fragment.items with the same positions, so the two must stay in step.
		return fragment.items.size();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final SuitListHolder holder;		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.main_home_recommend_item, parent, false);
			holder = new SuitListHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (SuitListHolder) convertView.getTag();
		}
		// Only suits.get(0) is shown, so each item needs at least one suit.
		Suit2 suit = fragment.items.get(position).suits.get(0);
		// TagImageLoadingListener2 reads this tag to draw the suit's sku tags once the photo
		// loads.
		holder.photo.setTag(suit);
		// display photo in ImageView
		ImageLoader.getInstance().displayImage(AppUtils2.toLargeImageUrl(suit.picUrl), holder.photo,
				DisplayOptions.photoOptions, new TagImageLoadingListener2(fragment));
		// display avatar
		ImageLoader.getInstance().displayImage(AppUtils2.toSmallImageUrl(suit.stylistExt.avatarUrl), holder.avatar,
				DisplayOptions.head35Options);

		// userType 2 shows the designer badge; any other value hides it.
		if ("2".equals(suit.stylistExt.userType)) {
			holder.designerAvatar.setVisibility(View.VISIBLE);
		}else {			
			holder.designerAvatar.setVisibility(View.GONE);
		}
		// Listeners are rebuilt on each bind so a recycled row acts on the suit it now shows, not
		// the one it held before.
		holder.photo.setOnClickListener(new SuitItemClickListener(this, suit));
		holder.moreLayout.setOnClickListener(new EmptyClickListener2(this));
		holder.avatar.setOnClickListener(new ShareClickListener(this, suit));
		holder.setNum.setVisibility(View.INVISIBLE);
		holder.nameText.setText(suit.stylistExt.nickname);
		holder.nameText.setTextColor(fragment.getResources().getColor(R.color.gray));
		holder.descText.setText(suit.description);
		holder.commentText.setText(suit.commentCount);
		holder.likesText.setText(suit.likes);
		holder.amountText.setText(R.string.askgirl);
		holder.commentIcon.setOnClickListener(new CommentsOpenListener(fragment, suit, (byte) 0));
		holder.commentText.setOnClickListener(new CommentsOpenListener(fragment, suit, (byte) 0));
		
		holder.likesIcon.setOnClickListener(new LikeClickListener2(fragment, suit, holder.likesIcon, 
				holder.likesText, (byte) 0));
		holder.likesText.setOnClickListener(new LikeClickListener2(fragment, suit, holder.likesIcon,
				holder.likesText, (byte) 0));
		holder.amountText.setOnClickListener(new RecommendItemClickListener(fragment, suit.suitId, (byte) 0));
		holder.amountText.setTag(suit);
		if (suit.likeUsers != null && suit.likeUsers.size() > 0) {
			holder.suitList.setVisibility(View.VISIBLE);
			// fragment.pagingHelper is replaced by the avatar adapter of whichever row was bound
			// last.
			fragment.pagingHelper = new AvatarListAdapter(fragment, suit.likeUsers);
			holder.suitList.setAdapter(fragment.pagingHelper);
		}else {			
			holder.suitList.setVisibility(View.GONE);
		}
		return convertView;
	}
	
}
