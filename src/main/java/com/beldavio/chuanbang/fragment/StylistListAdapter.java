/*
 * Builds the rows of the designer-side list from WaterfallItem entries, with a CommentItemHolder
 * for each view. Each row shows time, title and comment text, then takes one of two forms. An item
 * with a timeLimit shows its own picture and showDesc with no tap action. Any other item shows its
 * first suit's picture, wired to a StylistItemClickListener.
 */
package com.beldavio.chuanbang.fragment;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.beldavio.chuanbang.CommentItemHolder;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.models.Suit2;
import com.beldavio.chuanbang.models.WaterfallItem;
import com.beldavio.chuanbang.utils.AppUtils2;
import com.beldavio.chuanbang.utils.DisplayOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

final class StylistListAdapter extends BaseAdapter {
	final TabProfileFragment fragment;

	private LayoutInflater inflater;

	private List stylists;

	public StylistListAdapter(TabProfileFragment fragment,
			LayoutInflater layoutInflater, List list) {
		this.fragment = fragment;
		this.inflater = layoutInflater;
		this.stylists = list;
	}

	private WaterfallItem getStylist(final int location) {
		return (WaterfallItem) stylists.get(location);
	}

	public final int getCount() {
		return stylists.size();
	}

	public final Object getItem(final int position) {
		return getStylist(position);
	}

	public final long getItemId(final int position) {
		return 0L;
	}

	public final View getView(final int position, final View convertView,
			final ViewGroup parent) {
		View view;
		CommentItemHolder holder;
		// A recycled row reuses the holder stored in its tag. Time and title are cleared when empty;
		// the other fields are set only when the new value is non-empty.
		if (convertView == null) {
			view = inflater.inflate(R.layout.list_item_profile_stylist_new, parent, false);
			holder = new CommentItemHolder(view);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (CommentItemHolder) convertView.getTag();
		}
		WaterfallItem stylist = getStylist(position);
		if (!TextUtils.isEmpty(stylist.showTime)) {
			holder.timeText.setText(stylist.showTime);
		} else {
			holder.timeText.setText("");
		}
		if (!TextUtils.isEmpty(stylist.showTitle)
				) {
			holder.infoText.setText(stylist.showTitle);
		} else {
			holder.infoText.setText("");
		}

		// Example: a row reused for an item whose first suit has an empty description still shows
		// the earlier item's text, unless the timeLimit branch below replaces it.
		if (stylist.suits.size() > 0 && !TextUtils.isEmpty(stylist.suits.get(0).description)){
			holder.showCommentText.setText(stylist.suits.get(0).description);
		}
		// A non-empty timeLimit replaces the comment with showDesc in black and hides photoChild.
		// It also removes the photo's click listener, so no listener from a recycled row survives.
		if (!TextUtils.isEmpty(stylist.timeLimit)) {
			holder.showCommentText.setText(stylist.showDesc);
			holder.showCommentText.setTextColor(Color.BLACK);
			holder.photoChild.setVisibility(View.GONE);
			holder.photo.setOnClickListener(null);
			ImageLoader.getInstance().displayImage(
					AppUtils2.toNormalImageUrl(stylist.picUrl),
					holder.photo, DisplayOptions.photoOptions);
		} else {
			// photoChild is shown again because a previous timeLimit item may have hidden it in
			// this recycled view.
			holder.photoChild.setVisibility(View.VISIBLE);
			// Only an item with at least one suit gets a new image and click listener here.
			if (stylist.suits != null && stylist.suits.size() > 0) {
				Suit2 suit1 = stylist.suits.get(0);
				ImageLoader.getInstance().displayImage(
						AppUtils2.toNormalImageUrl(suit1.picUrl),
						holder.photo, DisplayOptions.photoOptions);
				holder.photo.setOnClickListener(new StylistItemClickListener(
						this, suit1, stylist));
			}
		}

		return view;
	}

}
