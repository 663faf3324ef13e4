/*
 * Builds the rows of the profile's own posts list from WaterfallItem entries, reusing a
 * WaitingItemHolder stored in each view's tag. Each bind first resets the row to its waiting
 * state, then switches to the suit state when the item has suits, loading images through Universal
 * Image Loader. Taps go to three listeners: the main photo opens the match screen, the first
 * suit's picture opens it at that suit, and the feedback control opens the fragment's evaluate
 * dialog.
 */
package com.beldavio.chuanbang.fragment;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.WaitingItemHolder;
import com.beldavio.chuanbang.models.Suit2;
import com.beldavio.chuanbang.models.WaterfallItem;
import com.beldavio.chuanbang.utils.AppUtils2;
import com.beldavio.chuanbang.utils.DisplayOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

final class ProfileListAdapter extends BaseAdapter {
	final TabProfileFragment fragment;

	private LayoutInflater inflater;

	private List profiles;

	public ProfileListAdapter(TabProfileFragment fragment,
			LayoutInflater layoutInflater, List list) {
		this.fragment = fragment;
		this.inflater = layoutInflater;
		this.profiles = list;
	}

	private WaterfallItem getProfile(final int location) {
		return (WaterfallItem) profiles.get(location);
	}

	public final int getCount() {
		// There is no null check, so profiles must be set before the list is shown.
		return profiles.size();
	}

	public final Object getItem(final int position) {
		return getProfile(position);
	}

	public final long getItemId(final int position) {
		// Every row reports id 0, so the adapter has no stable ids.
		return 0L;
	}

	public final View getView(final int position, final View convertView,
			final ViewGroup parent) {
		View view;
		WaitingItemHolder holder;
		if (convertView == null) {
			view = this.inflater.inflate(R.layout.list_item_profile_normal,
					parent, false);
			holder = new WaitingItemHolder(view);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (WaitingItemHolder) view.getTag();
		}
		WaterfallItem profile = getProfile(position);
		List suits = profile.suits;
		holder.timeText.setText(profile.showTime);
		holder.infoText.setText(profile.showTitle);
		int count = suits.size();
		ImageLoader.getInstance().displayImage(
				AppUtils2.toNormalImageUrl(profile.picUrl),
				holder.photo, DisplayOptions.noPicturesOptions);
		holder.photo.setOnClickListener(new ProfileItemClickListener(this,
				profile));
		// All optional parts are reset first, because a recycled view may still show the previous
		// item's suit state.
		holder.waitingContainer.setVisibility(View.VISIBLE);
		holder.suitContainer.setVisibility(View.GONE);
		holder.showText.setVisibility(View.GONE);
		holder.feedbackText.setVisibility(View.GONE);
		// Only the first suit is shown. For example, an item with three suits displays
		// suits.get(0) alone.
		if (count > 0) {
			holder.waitingContainer.setVisibility(View.GONE);
			holder.suitContainer.setVisibility(View.VISIBLE);
			holder.photoSuit1.setVisibility(View.VISIBLE);
			holder.showText.setVisibility(View.GONE);
			// On the user's own profile the feedback control is made visible here, but the check
			// below sets its visibility again in either case.
			if (this.fragment.isSelf) {
				holder.feedbackText.setVisibility(View.VISIBLE);
			}
			ImageLoader.getInstance().displayImage(
					AppUtils2.toNormalImageUrl(((Suit2) suits.get(0)).picUrl),
					holder.photoSuit1, DisplayOptions.photoRounded5Options);
			holder.photoSuit1
					.setOnClickListener(new ProfileSuitClickListener(this,
							profile, suits));

			// The ask button appears only when the first suit has type "0" and no feedback. Once
			// EvaluateTask sets feedback to "1", this branch hides the button.
			if ("0".equals(((Suit2) suits.get(0)).suitType)
					&& TextUtils.isEmpty(((Suit2) suits.get(0)).feedback)) {
				holder.feedbackText.setVisibility(View.VISIBLE);
				holder.feedbackText
						.setBackgroundResource(R.drawable.butn_askdesigner);
				holder.feedbackText.setGravity(Gravity.CENTER);
				holder.feedbackText.setOnClickListener(new AskSuitClickListener(this, suits));
			} else {
				holder.feedbackText.setVisibility(View.GONE);
			}

		}

		return view;
	}
}
