/*
 * List adapter for the home user feed: each row shows the first suit of a fragment item with its
 * photo, stylist avatar, request photo, counts and a list of liking users. The row count comes
 * from fragment.items rather than the entries handed to the superclass, so the fragment's list is
 * the real data source. Rows reuse a SuitListHolder stored as the view tag, and each bind sets
 * fresh click listeners carrying the row's suit, so a recycled view's listeners point at the
 * current suit.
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
import com.beldavio.chuanbang.models.WaterfallItem;
import com.beldavio.chuanbang.utils.AppUtils2;
import com.beldavio.chuanbang.utils.CompatArrayAdapter;
import com.beldavio.chuanbang.utils.DisplayOptions;

import java.util.ArrayList;

public final class HomeUserAdapter extends CompatArrayAdapter {
	final HomeUserFrangment fragment;
    LayoutInflater inflater;
	
	public HomeUserAdapter(HomeUserFrangment frangment, Context mContext,
			ArrayList entries) {
		// R.layout.item_comment is only given to the superclass; getView inflates
		// main_home_user_item itself.
		super(mContext, R.layout.item_comment, entries);
		this.fragment = frangment;
        this.inflater = LayoutInflater.from(fragment.getHostActivity());
	}

	@Override
	public int getCount() {
		// Must stay in step with fragment.items, which getView indexes by position; an empty items
		// list gives zero rows.
		return fragment.items.size();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SuitListHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.main_home_user_item, parent, false);
            holder = new SuitListHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SuitListHolder) convertView.getTag();
        }
        // Each item must hold at least one suit; only the suit at index 0 is shown.
        Suit2 suit = fragment.items.get(position).suits.get(0);
        holder.photo.setTag(suit);
        ImageLoader.getInstance().displayImage(AppUtils2.toLargeImageUrl(suit.picUrl), holder.photo, DisplayOptions.photoOptions, new TagImageLoadingListener(fragment));
        ImageLoader.getInstance().displayImage(AppUtils2.toSmallImageUrl(suit.stylistExt.avatarUrl), holder.avatar, DisplayOptions.head35RoundedOptions);
        ImageLoader.getInstance().displayImage(AppUtils2.toSmallImageUrl(fragment.items.get(position).picUrl), holder.requestPhoto, DisplayOptions.head35Options);
        // The designerAvatar badge shows only when userType equals "2"; any other value, null
        // included, hides it.
        if("2".equals(suit.stylistExt.userType)){
            holder.designerAvatar.setVisibility(View.VISIBLE);
        }else{
            holder.designerAvatar.setVisibility(View.GONE);
        }
        holder.photo.setOnClickListener(new MatchClickListener(this, suit));
        holder.moreLayout.setOnClickListener(new EmptyClickListener(this));
        holder.avatar.setOnClickListener(new ReportClickListener(this, suit));
        holder.setNum.setVisibility(View.INVISIBLE);
        holder.nameText.setText(suit.stylistExt.nickname);
        holder.nameText.setTextColor(fragment.getResources().getColor(R.color.gray));
        holder.descText.setText(suit.description);
        holder.commentText.setText(suit.commentCount);
        holder.likesText.setText(suit.likes);
        holder.amountText.setText(R.string.askgirl);
        holder.commentIcon.setOnClickListener(new CommentsClickListener(fragment, suit, (byte) 0));
        holder.commentText.setOnClickListener(new CommentsClickListener(fragment, suit, (byte) 0));
        holder.likesIcon.setOnClickListener(new LikeClickListener3(fragment, suit, holder.likesIcon, holder.likesText, (byte) 0));
        holder.likesText.setOnClickListener(new LikeClickListener3(fragment, suit, holder.likesIcon, holder.likesText, (byte) 0));
        holder.amountText.setOnClickListener(new UserTagClickListener(fragment, suit.suitId, (byte) 0));
        holder.amountText.setTag(suit);
        // The liking-users list shows only when likeUsers is non-null and non-empty. Each such
        // bind replaces fragment.pagingHelper with a new UserListAdapter, so the field holds the
        // adapter of the most recently bound row that had likes.
        if (suit.likeUsers != null && suit.likeUsers.size() > 0) {
        	holder.suitList.setVisibility(View.VISIBLE);
        	fragment.pagingHelper = new UserListAdapter(fragment, suit.likeUsers);
        	holder.suitList.setAdapter(fragment.pagingHelper);
        } else {
        	holder.suitList.setVisibility(View.GONE);
        }
        return convertView;
	}
	
}
