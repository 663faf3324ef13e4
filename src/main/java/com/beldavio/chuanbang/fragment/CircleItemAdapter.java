/*
 * Feeds the designer-circle list with three kinds of rows: a picture flipper (an ArrayList of
 * SpecialPic), a notice banner (NoticeInfo) and a post card (CircleNews). getItemViewType and
 * getViewTypeCount tell the list which kind each position is, so a recycled view arrives with the
 * matching holder in its tag. A post card fills avatar, request button, picture grid, likes grid,
 * nested comments, load-more, like and delete controls. Each control is wired to a listener class
 * that calls back through this adapter's fragment and activity fields. The fragment's shared
 * columnCount is read here and filled in by ColumnLayoutListener.
 */
package com.beldavio.chuanbang.fragment;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.beldavio.chuanbang.BaseActivity;
import com.beldavio.chuanbang.FeedDetailHolder;
import com.beldavio.chuanbang.FlipperHolder;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.TipsViewHolder;
import com.beldavio.chuanbang.models.CircleNews;
import com.beldavio.chuanbang.models.NoticeInfo;
import com.beldavio.chuanbang.models.SpecialPic;
import com.beldavio.chuanbang.models.UserInfo;
import com.beldavio.chuanbang.utils.AccountUtils;
import com.beldavio.chuanbang.utils.AppUtils2;
import com.beldavio.chuanbang.utils.CompatArrayAdapter;
import com.beldavio.chuanbang.utils.DisplayOptions;
import com.beldavio.chuanbang.views.KeepScaleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public final class CircleItemAdapter extends CompatArrayAdapter<Object> {

	/**
	 * Host fragment; listeners reach its lists, flushTime, columnCount and host activity through
	 * this field.
	 */
	final TabDesignerCircleFragment fragment;
	private FinalBitmap imageLoader;
	private LayoutInflater inflater;
	LikeTask2 flipperHelper;
    BaseActivity activity;
    /**
     * Width in pixels of the default display, measured once in the constructor.
     */
    private int screenWidth = 0;
    /**
     * Screen width minus the main_home_suit_margin dimension on both sides.
     */
    private int contentWidth = 0;
	public  boolean expanded = false;
	/**
	 * View-type codes returned by getItemViewType; their values 0, 1 and 2 must stay below the 3
	 * from getViewTypeCount.
	 */
	public int typeFlipper = 0;
	public int typeNotice = 1;
	public int typeItem = 2;
	/**
	 * Square size derived from the screen width in the constructor.
	 */
	ImageSize imageOptions = null;
	private UserInfo currentUser;

	public CircleItemAdapter(TabDesignerCircleFragment fragment, Context context, ArrayList data, boolean expanded) {
		super(context, R.layout.main_home_item, data);
		this.fragment = fragment;
		currentUser = AccountUtils.loadAccount();
		this.inflater = LayoutInflater.from(context);
		// The cast means the adapter must be built with a BaseActivity as its context.
		activity = (BaseActivity) context;
		this.imageLoader = FinalBitmap.create(context);
		this.expanded = expanded;

		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		Log.i("Main", "Width = " + screenWidth);
		Log.i("Main", "Height = " + screenHeight);
		this.screenWidth = screenWidth;
		// Example: a 1080-pixel screen with a 24-pixel margin gives 1080 - 48 = 1032.
		contentWidth = screenWidth - 2*activity.getResources().getDimensionPixelSize(R.dimen.main_home_suit_margin);
		// Example: width 1080 gives 1080 * 1.2 / 2 = 648.0; adding 0.5 gives 648.5, which is
		// truncated to 648 for both sides of imageOptions.
		float imageWidth = (float)screenWidth*1.2f / 2;
		float cornerRadius = imageWidth + 0.5f;
		imageOptions = new ImageSize((int)cornerRadius,(int)cornerRadius);
	}

	@Override
	public final int getItemViewType(int position) {
		Object obj = getItem(position);
		// The ArrayList check comes first, and anything that is neither an ArrayList nor a
		// NoticeInfo counts as a post, matching the branches in getView.
		return (obj instanceof ArrayList)? typeFlipper :((obj instanceof NoticeInfo)?typeNotice:typeItem);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		Object obj = getItem(position);
		if (obj instanceof ArrayList){
			ArrayList<SpecialPic> flipItems = (ArrayList<SpecialPic>)obj;
			FlipperHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.tab_designer_circle_flipper, parent, false);
				holder = new FlipperHolder(convertView);
				convertView.setTag(holder);
			}else{
				holder = (FlipperHolder)convertView.getTag();
			}
			// Clears the children from the previous binding; without this a recycled flipper row
			// would stack old images under the new ones.
			holder.flipper.removeAllViews();
			// -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(-1, -2);
			for (SpecialPic item: flipItems){
				// Entries that are null or have an empty pic are skipped, so the child count
				// can be lower than the list size.
				if (item != null && !TextUtils.isEmpty(item.pic)){
					KeepScaleImageView imageView = new KeepScaleImageView(fragment.getHostActivity());
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					imageView.setLayoutParams(lp);
					imageView.setSize(320, 60);
					ImageLoader.getInstance().displayImage(AppUtils2.toNormalImageUrl(item.pic), imageView, DisplayOptions.chatPhotoOptions);
					imageView.setOnClickListener(new FlipperItemClickListener(this, item));
					holder.flipper.addView(imageView);
				}
			}
			// Animations and auto-flip are set up only with two or more images. With one or none,
			// flipping is stopped so a recycled row does not keep cycling.
			if (holder.flipper.getChildCount() > 1){
				Animation showAnim = AnimationUtils.loadAnimation(fragment.getHostActivity(), R.anim.push_up_in);
				Animation dismissAnim = AnimationUtils.loadAnimation(fragment.getHostActivity(), R.anim.push_up_out);
				showAnim.setDuration(400);
				dismissAnim.setDuration(400);
				holder.flipper.setInAnimation(showAnim);
				holder.flipper.setOutAnimation(dismissAnim);
				// Flipping starts 2000 ms later, through FlipperStartRunnable, on the thread that
				// created this Handler.
				new Handler().postDelayed(new FlipperStartRunnable(this, holder), 2000);
			}else{
				holder.flipper.stopFlipping();
			}
		}else if (obj instanceof NoticeInfo){
			NoticeInfo noticeInfo = (NoticeInfo)obj;
			TipsViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.tab_designer_circle_notice, parent, false);
				holder = new TipsViewHolder(convertView);
				convertView.setTag(holder);
			}else{
				holder = (TipsViewHolder)convertView.getTag();
			}
			// The notice row is hidden (GONE) rather than removed when newFlag is empty or "0", or
			// when tips is empty. The click listener is still attached.
			if (noticeInfo != null && !TextUtils.isEmpty(noticeInfo.newFlag) && !"0".equals(noticeInfo.newFlag) && !TextUtils.isEmpty(noticeInfo.tips)){
				ImageLoader.getInstance().displayImage(AppUtils2.toSmallImageUrl(noticeInfo.avatar), holder.avatarView, DisplayOptions.head35RoundedOptions);
				holder.tipsView.setText(noticeInfo.tips);
				convertView.setVisibility(View.VISIBLE);
			}else{
				convertView.setVisibility(View.GONE);
			}
			convertView.setOnClickListener(new NoticeClickListener(this, noticeInfo));
		}else{
			CircleNews circleNews = (CircleNews)obj;
			FeedDetailHolder feedHolder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.tab_designer_circle_adapter, parent, false);
				feedHolder = new FeedDetailHolder(convertView);
				convertView.setTag(feedHolder);
			}else{
				feedHolder = (FeedDetailHolder)convertView.getTag();
			}

			// ownerInfo is read without a check for its avatarUrl and nickname, so every post
			// needs one.
			ImageLoader.getInstance().displayImage(AppUtils2.toSmallImageUrl(circleNews.ownerInfo.avatarUrl), feedHolder.avatarView, DisplayOptions.head35RoundedOptions);
			feedHolder.avatarView.setOnClickListener(new OpenUserClickListener(this, circleNews));
			feedHolder.nameView.setText(circleNews.ownerInfo.nickname);
			// Only ifReq "1" enables the request button. Otherwise its listener is cleared so a
			// recycled row cannot keep the previous user's action.
			if ("1".equals(circleNews.ifReq)){
				feedHolder.requestView.setText(R.string.designer_avaible);
				feedHolder.requestView.setEnabled(true);
				feedHolder.requestView.setOnClickListener(new LoginRequiredClickListener(this, circleNews.ownerInfo, (byte) 0));
			}
			else{
				feedHolder.requestView.setText(R.string.designer_unavaible);
				feedHolder.requestView.setEnabled(false);
				feedHolder.requestView.setOnClickListener(null);
			}
			// Column count follows the picture count: 1 picture gives 1 column, 2 give 2, and 3 or
			// more give 3. A new PictureAdapter is built on every bind.
			if (circleNews.newsPictures.size() > 0) {
				int columnCount;
				if (circleNews.newsPictures.size() == 1) {
					columnCount = 1;
				} else if (circleNews.newsPictures.size() == 2) {
					columnCount = 2;
				} else {
					columnCount = 3;
				}
				feedHolder.picturesGrid.setNumColumns(columnCount);
				feedHolder.picturesGrid.setVisibility(View.VISIBLE);
				feedHolder.picturesGrid.setAdapter(new PictureAdapter(this, getContext(), circleNews.newsPictures, columnCount));
			}else{
				feedHolder.picturesGrid.setVisibility(View.GONE);
				// The adapter is cleared as well as the grid hidden, so a recycled row drops the
				// previous post's pictures.
				feedHolder.picturesGrid.setAdapter(null);
			}

			feedHolder.descView.setText(circleNews.circleDesc);

			if (circleNews.likeUsers.size() > 0) {
				// columnCount 0 means no row has measured the likes grid yet. A
				// ColumnLayoutListener waits for layout, computes the count and stores it on the
				// fragment, so later rows take the else branch directly.
				if (fragment.columnCount == 0) {
					feedHolder.likesGrid.getViewTreeObserver().addOnGlobalLayoutListener(new ColumnLayoutListener(this, feedHolder, circleNews));
				}else{
					feedHolder.likesGrid.setNumColumns(fragment.columnCount);
					// The last argument is columnCount * 3, e.g. 5 columns pass 15.
					feedHolder.likesGrid.setAdapter(new LikesAdapter(this, getContext(), circleNews.likeUsers, circleNews, fragment.columnCount * 3));
				}

				feedHolder.likesGrid.setVisibility(View.VISIBLE);
			}else{
				feedHolder.likesGrid.setVisibility(View.GONE);
				feedHolder.likesGrid.setAdapter(null);
			}
			// This visibility is set again by the comment-list check below, so that later block
			// decides the final state of likesLine.
			if ((circleNews.likeUsers.size() > 0) && (circleNews.commentList.size() > 0)) {
				feedHolder.likesLine.setVisibility(View.VISIBLE);
			} else {
				feedHolder.likesLine.setVisibility(View.GONE);
			}
			// While comments load, the spinner shows and the arrow drawable is removed; otherwise
			// the ico_smallarrow drawable sits at the end of the load-more text.
			if (circleNews.loadingComments) {
				feedHolder.progressBar.setVisibility(View.VISIBLE);
				feedHolder.moreText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			} else {
				feedHolder.progressBar.setVisibility(View.GONE);
				feedHolder.moreText.setCompoundDrawablesWithIntrinsicBounds(null, null, fragment.getResources().getDrawable(R.drawable.ico_smallarrow), null);
			}
			if (circleNews.commentList.size() > 0) {
				feedHolder.likesLine.setVisibility(View.VISIBLE);
				feedHolder.listView.setVisibility(View.VISIBLE);
				// Builds a new CircleCommentAdapter on each bind, over this post's own
				// commentList.
				feedHolder.listView.setAdapter(new CircleCommentAdapter(fragment, getContext(), circleNews.commentList));
			} else {
				feedHolder.likesLine.setVisibility(View.GONE);
				feedHolder.listView.setVisibility(View.GONE);
				feedHolder.listView.setAdapter(null);

			}

			// commentCount must be a decimal integer string, or parseInt throws
			// NumberFormatException. "Load more" stays visible while fewer comments than commentCount
			// are listed.
			if (circleNews.commentList.size() < Integer.parseInt(circleNews.commentCount)) {
				feedHolder.moreLayout.setVisibility(View.VISIBLE);
				feedHolder.moreLayout.setEnabled(true);
				feedHolder.moreLayout.setOnClickListener(new LoadCommentsClickListener(this, circleNews, (byte) 0));
			} else {
				feedHolder.moreLayout.setVisibility(View.GONE);
				feedHolder.moreLayout.setEnabled(false);
				feedHolder.moreLayout.setOnClickListener(null);
			}

			// commentContainer visibility follows circleNews.expanded; CommentToggleListener is
			// handed the container along with the post.
			feedHolder.commentButton.setOnClickListener(new CommentToggleListener(this, circleNews, feedHolder.commentContainer, (byte) 0));
			if (circleNews.expanded) {
				feedHolder.commentContainer.setVisibility(View.VISIBLE);
			} else {
				feedHolder.commentContainer.setVisibility(View.GONE);
			}
			feedHolder.likeLayout.setOnClickListener(new LikeButtonClickListener(this, circleNews, feedHolder, (byte) 0));
			// The item shows as liked only when ifLike is exactly "1".
			if (!TextUtils.isEmpty(circleNews.ifLike) && ("1".equals(circleNews.ifLike))) {
				feedHolder.likeIcon.setImageResource(R.drawable.butn_bigzan_p);
			} else {
				feedHolder.likeIcon.setImageResource(R.drawable.butn_bigzan);
			}
			feedHolder.commentLayout.setOnClickListener(new ReplyClickListener(fragment, circleNews, feedHolder, (byte) 0));

			// createTime is shown relative to now through AppUtils2.formatRelativeTime.
			feedHolder.timeView.setText(AppUtils2.formatRelativeTime(circleNews.createTime));

			// The delete control appears only on the logged-in user's own posts;
			// DeleteClickListener gets that uid and the post.
			if ((currentUser != null) && (currentUser.uid.equals(circleNews.uid))) {
				feedHolder.deleteView.setVisibility(View.VISIBLE);
				feedHolder.deleteView.setOnClickListener(new DeleteClickListener(this, currentUser.uid, circleNews));
			} else {
				feedHolder.deleteView.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	@Override
	public final int getViewTypeCount() {
		// Must equal the number of distinct codes from getItemViewType (0, 1, 2). The list keeps a
		// separate recycle pool per type, which is what makes the getTag casts in getView match.
		return 3;
	}

}
