/*
 * Binds WaterfallItem entries to home feed rows. Each row shows the owner, the first suit's photo
 * and stylist, the comment and like counts, and up to five comment avatars. The adapter keeps its
 * own items list, guarded by lock in clearItems, appendItems and getItemAt. Every clickable part
 * of a row gets a new listener holding this adapter and the item, and those listeners open screens
 * through the adapter's context. Rows are recycled through a FeedItemHolder stored as each view's
 * tag.
 */
package com.beldavio.chuanbang.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.beldavio.chuanbang.BaseActivity;
import com.beldavio.chuanbang.FeedItemHolder;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.models.Suit2;
import com.beldavio.chuanbang.models.WaterfallItem;
import com.beldavio.chuanbang.utils.AppUtils2;
import com.beldavio.chuanbang.utils.CompatArrayAdapter;
import com.beldavio.chuanbang.utils.DisplayOptions;
import com.beldavio.chuanbang.utils.StringUtils;

import java.util.ArrayList;

final class HomeFeedAdapter extends CompatArrayAdapter {

	/**
	 * The constructor casts the context, so it must be a BaseActivity; this field is used for
	 * string resources.
	 */
	BaseActivity activity;
	final TabHomeNewFragment fragment;
	private LayoutInflater inflater;
	LikeTask3 feedHolder;
	private int loadingPosition = 0;
	com.nostra13.universalimageloader.core.assist.ImageSize imageLoaderOptions = null;
	/**
	 * getCount and getItem read only this list, not the one passed to the superclass.
	 */
	private ArrayList items = new ArrayList();
	/**
	 * A distinct String instance used only as a monitor for items.
	 */
	private String lock = new String();

	public HomeFeedAdapter(TabHomeNewFragment fragment, Context context, ArrayList items) {
		super(context, R.layout.main_home_item, items);
		this.fragment = fragment;
		inflater = LayoutInflater.from(context);
		activity = (BaseActivity) context;
		// The entries are copied into this.items, so later changes to the passed list do not reach
		// the adapter.
		appendItems(items);
	}

	private WaterfallItem getItemAt(int position) {
		WaterfallItem item;
		synchronized (lock) {
			// An out-of-range position throws IndexOutOfBoundsException.
			item = (WaterfallItem) items.get(position);
		}
		return item;
	}

	public final void clearItems() {
		synchronized (lock) {
			if (this.items == null) {
				this.items = new ArrayList();
			}
			this.items.clear();
			// Adapter changes like this must be made on the UI thread, even though the list itself
			// is locked.
			notifyDataSetChanged();
		}
	}

	public final void appendItems(ArrayList items) {
		synchronized (lock) {
			if (this.items == null) {
				this.items = new ArrayList();
			}
			this.items.addAll(items);
			notifyDataSetChanged();
		}
	}

	@Override
	public final int getCount() {
		// Reads the size without taking lock.
		return this.items != null ? this.items.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		FeedItemHolder holder;
		// A new row is inflated only when there is no view to recycle; otherwise its holder is
		// read back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.main_home_item_second_new, parent, false);
			holder = new FeedItemHolder(convertView);
			convertView.setTag(holder);
		} else
			holder = (FeedItemHolder) convertView.getTag();

		WaterfallItem item = getItemAt(position);
		holder.nameText.setText(item.ownerExt.nickname);
		holder.remarkText.setText(item.remark);
		holder.remarkText.setEllipsize(TextUtils.TruncateAt.END);
		holder.remarkText.setLines(2);

		// The placeholder is set first, so a recycled row does not show the previous owner's
		// avatar while the new one loads.
		holder.avatar.setImageResource(R.drawable.default_head_70);
		ImageLoader.getInstance().displayImage(AppUtils2.toNormalImageUrl(item.ownerExt.avatarUrl), holder.avatar,
				DisplayOptions.head70Options);
		holder.avatar.setOnClickListener(new FeedUserClickListener(this, item));

		holder.headerOne.setOnClickListener(new FeedOpenFirstListener(this, item));
		holder.headerTwo.setOnClickListener(new FeedOpenSecondListener(this, item));

		holder.designerAvatar.setImageResource(R.drawable.default_head_70);
		// Assumes the item has at least one suit; suits.get(0) throws on an empty list.
		ImageLoader.getInstance()
				.displayImage(
						AppUtils2.toNormalImageUrl(item.suits.get(0).stylistExt.avatarUrl),
						holder.designerAvatar, DisplayOptions.head70Options);
		holder.designerAvatar.setOnClickListener(new FeedDesignerClickListener(this, item));

		// Only the first suit is shown; any further suits are ignored.
		Suit2 suit = item.suits.get(0);

		ImageLoader.getInstance().displayImage(AppUtils2.toLargeImageUrl(suit.picUrl), holder.photoView,
				DisplayOptions.photoOptions);
		holder.photoView.setOnClickListener(new FeedOpenSecondRowListener(this, item));
		holder.photoView.setSize(100, 100);
		holder.designerName.setText(suit.stylistExt.nickname);
		holder.commentLayout.setOnClickListener(new CommentsOpenListener2(this, suit));
		holder.commentText.setText(StringUtils.formatCount(suit.commentCount,
				activity.getString(R.string.comment_title)));

		// liked is a string, and only "1" shows the filled heart.
		if ("1".equals(suit.liked))
			holder.likesBigIcon.setImageResource(R.drawable.like_heartshape_hover);
		else
			holder.likesBigIcon.setImageResource(R.drawable.like_heartshape);
		holder.likesBigText.setText(StringUtils.formatCount(suit.likes,
				activity.getString(R.string.likes_zero)));
		// One listener is shared by the heart icon and its surrounding layout, so both trigger the
		// same like action.
		LikeClickListener likeListener = new LikeClickListener(this, item, suit,
				holder.likesBigIcon);
		holder.likesBigIcon.setOnClickListener(likeListener);
		holder.likesLayout.setOnClickListener(likeListener);
		holder.descText.setText(suit.description);
		holder.descText.setEllipsize(TextUtils.TruncateAt.END);
		holder.descText.setLines(2);

		// All five slots are hidden first, also for a recycled row of an item with no comments, and
		// then one is shown per comment. Three comments show avatarOne to avatarThree, and comments
		// past the fifth have no slot.
		holder.avatarOne.setVisibility(View.INVISIBLE);
		holder.avatarTwo.setVisibility(View.INVISIBLE);
		holder.avatarThree.setVisibility(View.INVISIBLE);
		holder.avatarFour.setVisibility(View.INVISIBLE);
		holder.avatarFive.setVisibility(View.INVISIBLE);
		if (item.comments != null && item.comments.size() > 0) {
			int count = item.comments.size();

			// Indexes past 4 match no case, so extra comments are skipped.
			for (int index = 0; index < count; index++) {
				switch (index) {
				case 0:
					holder.avatarOne.setVisibility(View.VISIBLE);
					ImageLoader
							.getInstance()
							.displayImage(
									AppUtils2.toNormalImageUrl(item.comments.get(0).ownerInfo.avatarUrl),
									holder.avatarOne, DisplayOptions.portraitOptions);
					// Each slot gets its own listener class, which picks out the comment at that
					// slot's index.
					holder.avatarOne.setOnClickListener(new FeedTagFirstListener(this, item));
					break;
				case 1:
					holder.avatarTwo.setVisibility(View.VISIBLE);
					ImageLoader
							.getInstance()
							.displayImage(
									AppUtils2.toNormalImageUrl(item.comments.get(1).ownerInfo.avatarUrl),
									holder.avatarTwo, DisplayOptions.portraitOptions);
					holder.avatarTwo.setOnClickListener(new FeedTagSecondListener(this, item));
					break;
				case 2:
					holder.avatarThree.setVisibility(View.VISIBLE);
					ImageLoader
							.getInstance()
							.displayImage(
									AppUtils2.toNormalImageUrl(item.comments.get(2).ownerInfo.avatarUrl),
									holder.avatarThree, DisplayOptions.portraitOptions);
					holder.avatarThree.setOnClickListener(new FeedTagThirdListener(this, item));
					break;
				case 3:
					holder.avatarFour.setVisibility(View.VISIBLE);
					ImageLoader
							.getInstance()
							.displayImage(
									AppUtils2.toNormalImageUrl(item.comments.get(3).ownerInfo.avatarUrl),
									holder.avatarFour, DisplayOptions.portraitOptions);
					holder.avatarFour.setOnClickListener(new FeedTagFourthListener(this, item));
					break;
				case 4:
					holder.avatarFive.setVisibility(View.VISIBLE);
					ImageLoader
							.getInstance()
							.displayImage(
									AppUtils2.toNormalImageUrl(item.comments.get(4).ownerInfo.avatarUrl),
									holder.avatarFive, DisplayOptions.portraitOptions);
					// FeedImageClickListener reads comments.get(4), which exists here because
					// count is above 4.
					holder.avatarFive.setOnClickListener(new FeedImageClickListener(this, item));
					break;
				}
			}
		}
		return convertView;
	}
}
