/*
 * Shows a match request and its answering suits as pages of a ViewPager, with one radio-button dot
 * per page as an indicator. The WaterfallItem comes from the "match" extra; otherwise it is loaded
 * by MatchLoadTask from "suit_id", and initViews runs at once only in the first case. Static
 * factories build the request, suit, SKU and add pages and wire their listeners back to this
 * activity. showPage retitles the screen for the selected page, zoomImage animates a tapped photo
 * to full size, and addTagView overlays SKU labels on a suit photo. The labels are scaled by
 * tagWidth, which onCreate sets.
 */
package com.beldavio.chuanbang.activity;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.beldavio.chuanbang.BaseActivity;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.SuitListHolder;
import com.beldavio.chuanbang.dialog.ConfirmDialog;
import com.beldavio.chuanbang.dialog.LoadingDialog;
import com.beldavio.chuanbang.models.DisplayItem;
import com.beldavio.chuanbang.models.Suit2;
import com.beldavio.chuanbang.models.UserInfo;
import com.beldavio.chuanbang.models.WaterfallItem;
import com.beldavio.chuanbang.task.TaskExecutor;
import com.beldavio.chuanbang.utils.AccountUtils;
import com.beldavio.chuanbang.utils.AnalyticsUtils;
import com.beldavio.chuanbang.utils.AppPrefs;
import com.beldavio.chuanbang.utils.AppUtils2;
import com.beldavio.chuanbang.utils.DisplayOptions;
import com.beldavio.chuanbang.utils.IntentNavigator;
import com.beldavio.chuanbang.utils.StringUtils;
import com.beldavio.chuanbang.utils.ToastUtils;
import com.beldavio.chuanbang.views.TagAlignment;
import com.beldavio.chuanbang.views.TagInfo;
import com.beldavio.chuanbang.views.TagPointType;
import com.beldavio.chuanbang.views.TagViewLeft;
import com.beldavio.chuanbang.views.TagViewRight;

import java.util.ArrayList;

public class MatchActivity extends BaseActivity {

	/**
	 * Current page; starts from the "index" extra and is reset by showInitialPage.
	 */
	int index;
	ViewPager viewPager;
	RelativeLayout pagerLayout;
	String suitId;
	private MatchPagerAdapter pagerAdapter;

	private TextView titleView;
	private TextView contentView;
	WaterfallItem match;
	ArrayList<DisplayItem> items;
	int animDuration;
	Animator animator;
	ImageView expandedImage;

	private View titleContainer;
	private View backView;
	private View finishView;

	RadioGroup tabs;
	LikeTask likeTask;
	MatchRaceTask loadTask;
	/**
	 * From the "isaddindex" extra; when true, showInitialPage opens one page after the suit's own
	 * position.
	 */
	boolean addIndex = false;
	/**
	 * Kept as a field and registered only after the dots exist, so checking the initial dot does
	 * not fire it.
	 */
	RadioGroup.OnCheckedChangeListener checkListener = new MatchTabCheckListener(this);
	LoadingDialog loadingDialog;

	/**
	 * For a count of zero or less the inflated layout keeps its default text and gets no click
	 * listener.
	 */
	static View createAddView(MatchActivity activity, int count) {
		View view = activity.getLayoutInflater().inflate(R.layout.match_add, null);
		if (count > 0) {
			((TextView) view.findViewById(R.id.tvAdd)).setText(activity.getString(R.string.match_add, count));
			view.findViewById(R.id.layoutAdd).setOnClickListener(new MatchTagListClickListener(activity, count));
		}
		return view;
	}

	/**
	 * The photo, time, remark and owner shown all come from activity.match; request is only
	 * checked for null.
	 */
	static View createRequestView(MatchActivity activity, WaterfallItem request) {
		View view = activity.getLayoutInflater().inflate(R.layout.match_ask, null);
		if (request != null) {
			ImageView ivPhoto = (ImageView) view.findViewById(R.id.ivPhoto);
			TextView tvTime = (TextView) view.findViewById(R.id.tvTime);
			TextView tvContent = (TextView) view.findViewById(R.id.tvContent);
			ImageLoader.getInstance().displayImage(AppUtils2.toLargeImageUrl(activity.match.picUrl), ivPhoto,
					DisplayOptions.photoOptions, new MatchTagImageLoadListener(activity));
			tvTime.setText(activity.match.showTime);
			tvContent.setText(activity.match.remark);
			activity.bindUserInfo(activity.match.ownerExt, view, false);
			ivPhoto.setOnClickListener(new MatchPhotoClickListener(activity, ivPhoto));
		}
		return view;
	}

	static View createSuitView(MatchActivity activity, Suit2 suit) {
		View view = activity.getLayoutInflater().inflate(R.layout.match_suit, null);
		if (suit != null) {
			SuitListHolder holder = new SuitListHolder(view);
			// addTagView later reads this tag back from the view it is given and casts it to
			// Suit2.
			holder.photo.setTag(suit);
			ImageLoader.getInstance().displayImage(AppUtils2.toLargeImageUrl(suit.picUrl), holder.photo,
					DisplayOptions.photoOptions, new MatchTagImageLoadListener(activity));
			holder.setNum.setText(activity.getString(R.string.match, suit.position));
			holder.amountText.setText(suit.amount);
			holder.descText.setText(suit.description);
			// One listener instance serves both the description text and the "more" area, so
			// either tap expands the same text view.
			MatchExpandTextListener expandListener = new MatchExpandTextListener(activity, holder.descText);
			holder.descText.setOnClickListener(expandListener);
			holder.moreLayout.setOnClickListener(expandListener);
			holder.commentText.setText(activity.getString(R.string.comment_count, StringUtils.formatCount(suit.commentCount)));
			holder.likesText.setText(activity.getString(R.string.likes_count, StringUtils.formatCount(suit.likes)));
			activity.bindUserInfo(suit.stylistExt, view, true);
			holder.photo.setOnClickListener(new MatchSuitPhotoClickListener(activity, suit, holder));
			holder.commentText.setOnClickListener(new MatchCommentClickListener(activity, suit));
			holder.commentIcon.setOnClickListener(new MatchCommentClickListener(activity, suit));
			holder.likesText.setOnClickListener(new MatchLoveClickListener(activity, suit));
			holder.likesIcon.setOnClickListener(new MatchLoveClickListener(activity, suit));
			holder.amountIcon.setOnClickListener(new MatchShoppingClickListener(activity, suit));
			holder.shareText.setOnClickListener(new MatchShareClickListener(activity));
			holder.shareIcon.setOnClickListener(new MatchShareClickListener(activity));
			// The share listener receives only the activity, so the suit travels as the tag of the
			// clicked view.
			holder.shareText.setTag(suit);
			holder.shareIcon.setTag(suit);
		}
		return view;
	}

	final void initViews() {
		expandedImage = (ImageView) findViewById(R.id.expanded_image);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		pagerLayout = (RelativeLayout) findViewById(R.id.pager_layout);
		viewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.page_margin));

		pagerAdapter = new MatchPagerAdapter(this);
		// A limit one above the page count keeps every page alive, so pages can still be found by
		// tag after they are swiped away.
		viewPager.setOffscreenPageLimit(pagerAdapter.getCount() + 1);
		viewPager.setAdapter(pagerAdapter);

		pagerLayout.setOnTouchListener(new MatchTouchForwarder(this));

		// 判断是否为TAB切换页
		index = getIntent().getIntExtra("index", 0);
		// Out-of-range values fall back to the first page, e.g. index 7 with 5 pages becomes 0.
		if (index >= pagerAdapter.getCount() || index < 0) {
			index = 0;
		}
		viewPager.setOnPageChangeListener(new MatchPageChangeListener(this));

		// 添加标签
		tabs = (RadioGroup) findViewById(R.id.tabs);
		for (int i = 0; i < pagerAdapter.getCount() ; i++) {
			RadioButton rb = (RadioButton) getLayoutInflater().inflate(R.layout.comment_dot_new, null);
			// Each dot's id equals its page index, which lets the check listener map a checked dot
			// straight to a page.
			rb.setId(i);
			tabs.addView(rb);
			if (index == i) {
				rb.setChecked(true);
			}
		}
		tabs.setOnCheckedChangeListener(checkListener);

	}

	final void showPage(ViewPager viewPager, int p) {
		AppUtils2.logDebug("instantiateItem", String.format("sss onPageSelected p=%s", p));

		final RelativeLayout pagerContainer = pagerLayout;
		// pagerLayout stays null until initViews runs, so calls made before that do nothing.
		if (null == pagerContainer) {
			return;
		}

		DisplayItem item = items.get(p);
		// Hidden for every page type; only the add-page branch also clears its text.
		contentView.setVisibility(View.GONE);

		// Type 0 is the request page, 1 a suit page, 2 a suit's SKU list, and anything else the
		// add page; each logs its own analytics event except the add page.
		if (item.type == 0) {
			WaterfallItem waterfall = (WaterfallItem) item.data;
			AnalyticsUtils.trackEventWithValue(getApplicationContext(), "MATCH", "REQUEST_MATCH_VIEW", match.itemId);
			titleView.setText(waterfall.ownerExt.nickname + "的求搭");
		} else if (item.type == 1) {
			Suit2 suit = (Suit2) item.data;
			AnalyticsUtils.trackEventWithValue(getApplicationContext(), "MATCH", "SUIT_VIEW", suit.suitId);
			titleView.setText("搭配详情");
		} else if (item.type == 2) {
			Suit2 suit = (Suit2) item.data;
			AnalyticsUtils.trackEventWithValue(getApplicationContext(), "MATCH", "SUIT_SKUS", suit.suitId);
			titleView.setText("单品详情");
		} else {
			titleView.setText("添加搭配");
			contentView.setText("");
			contentView.setVisibility(View.GONE);
		}
		
		if (p != 0 && (match.suits.size() >= 3 || p != viewPager.getAdapter().getCount() - 1)) {
			int suitIndex = (p - 1) / 2;
			match.suits.get(suitIndex);
		}


		
		pagerContainer.invalidate();

	}

	/**
	 * Walks backwards so removals do not shift the children still to visit; it stops before child
	 * 0, which is never removed.
	 */
	public static void removeTagViews(RelativeLayout parent) {
		for (int i = parent.getChildCount() - 1; i > 0; i--) {
			View child = parent.getChildAt(i);
			// Exact class comparison, so subclasses of the two tag views are left in place.
			if (child.getClass() == TagViewLeft.class || child.getClass() == TagViewRight.class) {
				parent.removeView(child);
			}
		}
	}

	// Zooms the tapped image from its on-screen bounds up to the whole container
	static void zoomImage(MatchActivity activity, View thumbView, String imageUrl) {
		activity.animDuration = activity.getResources().getInteger(android.R.integer.config_shortAnimTime);
		activity.findViewById(R.id.mask).setVisibility(View.VISIBLE);
		// A running zoom is cancelled first so two animations never drive the expanded image at
		// once.
		if (activity.animator != null) {
			activity.animator.cancel();
		}
		ImageLoader.getInstance().displayImage(imageUrl, activity.expandedImage, DisplayOptions.photoOptions);

		Rect startBounds = new Rect();
		Rect finalBounds = new Rect();
		Point globalOffset = new Point();
		thumbView.getGlobalVisibleRect(startBounds);
		activity.findViewById(R.id.container).getGlobalVisibleRect(finalBounds, globalOffset);
		// Both rectangles are shifted into the container's coordinates, because the animated x and
		// y values are relative to it.
		startBounds.offset(-globalOffset.x, -globalOffset.y);
		finalBounds.offset(-globalOffset.x, -globalOffset.y);

		float startScale;
		// Widens or heightens the start box to the final aspect ratio. For a 100x100 thumbnail and
		// a 400x800 container the else branch runs: startScale = 100/400 = 0.25, deltaHeight =
		// (800*0.25 - 100)/2 = 50, so the start box grows to 100x200.
		if ((float) finalBounds.width() / finalBounds.height() > (float) startBounds.width() / startBounds.height()) {
			startScale = (float) startBounds.height() / finalBounds.height();
			float deltaWidth = (finalBounds.width() * startScale - startBounds.width()) / 2.0F;
			startBounds.left = (int) (startBounds.left - deltaWidth);
			startBounds.right = (int) (deltaWidth + startBounds.right);
		} else {
			startScale = (float) startBounds.width() / finalBounds.width();
			float deltaHeight = (finalBounds.height() * startScale - startBounds.height()) / 2.0F;
			startBounds.top = (int) (startBounds.top - deltaHeight);
			startBounds.bottom = (int) (deltaHeight + startBounds.bottom);
		}

		// The thumbnail is hidden so only the expanded copy appears to move.
		ViewHelper.setAlpha(thumbView, 0.0F);
		activity.expandedImage.setVisibility(View.VISIBLE);
		// A top-left pivot makes scaling grow from the same corner that the x and y animators
		// move.
		ViewHelper.setPivotX(activity.expandedImage, 0f);
		ViewHelper.setPivotY(activity.expandedImage, 0f);

		AnimatorSet set = new AnimatorSet();
		set.play(ObjectAnimator.ofFloat(activity.expandedImage, "x", startBounds.left, finalBounds.left))
				.with(ObjectAnimator.ofFloat(activity.expandedImage, "y", startBounds.top, finalBounds.top))
				.with(ObjectAnimator.ofFloat(activity.expandedImage, "scaleX", startScale, 1.0F))
				.with(ObjectAnimator.ofFloat(activity.expandedImage, "scaleY", startScale, 1.0F));
		set.setDuration(activity.animDuration);
		set.setInterpolator(new DecelerateInterpolator());
		set.addListener(new MatchZoomCloseAnimatorListener(activity));
		set.start();
		activity.animator = set;
		// The start bounds and scale are handed to the click listener so that a tap can run the
		// zoom in reverse.
		activity.expandedImage.setOnClickListener(new MatchZoomClickListener(activity, startBounds, startScale, thumbView));
	}

	final void bindUserInfo(final UserInfo owner, View itemView, boolean showDesigner) {
		if (owner != null) {

			ImageView ivAvatar = (ImageView) itemView.findViewById(R.id.ivAvatar);
			ImageView ivDesigner = (ImageView) itemView.findViewById(R.id.ivDesigner);
			TextView tvName = (TextView) itemView.findViewById(R.id.tvName);
			TextView tvHeight = (TextView) itemView.findViewById(R.id.tvHeight);

			// The designer badge shows only on suit pages and only for userType "2"; INVISIBLE
			// keeps its space so the name does not shift.
			if (showDesigner && "2".equals(owner.userType)) {
				ivDesigner.setVisibility(View.VISIBLE);
			} else {
				ivDesigner.setVisibility(View.INVISIBLE);
			}
			ImageLoader.getInstance().displayImage(AppUtils2.toSmallImageUrl(owner.avatarUrl), ivAvatar, DisplayOptions.head35RoundedOptions);
			ivAvatar.setOnClickListener(new MatchProfileClickListener(this, owner));
			tvName.setText(owner.nickname);
			// Not every layout has a height field, so its absence is tolerated.
			if (tvHeight != null) {
				tvHeight.setText(owner.height + "cm");
			}
		}
	}

	static View createSkuView(MatchActivity activity, Suit2 suit) {
		View view = activity.getLayoutInflater().inflate(R.layout.match_sku, null);
		ListView listView = (ListView) view.findViewById(R.id.ListView01);
		((TextView) view.findViewById(R.id.tvSummerise))
				.setText(activity.getString(R.string.good_sumerise, suit.skus.size()));
		listView.setAdapter(new SuitSkuAdapter(activity, activity.getApplicationContext(), suit.skus));
		return view;
	}

	// Only designers may answer a match request
	static void requestMatch(MatchActivity activity, WaterfallItem request) {
		// Logged-out users get a toast and the login screen, and no task starts.
		if (!AccountUtils.isLoggedIn()) {
			ToastUtils.showToastResId(activity, R.string.login_first);
			IntentNavigator.openLogin(activity);
		} else {
			UserInfo user = AccountUtils.loadAccount();
			// A logged-in user whose type is not "2" only sees a notice; a null account falls
			// through to the task branch.
			if (user != null && !"2".equals(user.userType)) {
				ConfirmDialog.create(activity, activity.getString(R.string.alert_title),
						activity.getString(R.string.alert_designer), "", activity.getString(R.string.alert_know), "")
						.show();
			} else if (activity.loadTask == null || activity.loadTask.isCancelled()) {
				activity.loadTask = new MatchRaceTask(activity);
				TaskExecutor.executeTask(activity.loadTask, request);
			}
		}
	}

	static void resetRaceState(MatchActivity activity) {
		// Clearing the task lets the next requestMatch call start a new one.
		activity.loadTask = null;
	}

	static void showInitialPage(MatchActivity activity) {
		if (activity.addIndex) {
			activity.index = activity.match.findDisplayPosition(activity.suitId, AccountUtils.getAccountId()) + 1;
		} else {
			activity.index = activity.match.findDisplayPosition(activity.suitId, AccountUtils.getAccountId());
		}
		activity.viewPager.setCurrentItem(activity.index);
		// Setting item 0 when the pager already shows page 0 does not change the current item, so
		// the title is filled in directly.
		if (activity.index == 0) {
			activity.showPage(activity.viewPager, 0);
		}
	}

	public void addTagView(View itemView) {
		
		RelativeLayout rlt = (RelativeLayout) itemView.getParent();
		Suit2 suit = (Suit2) itemView.getTag();

		if (suit != null && suit.skus != null) {
			for (int j = 0; j < suit.skus.size(); j++) {

				// SKUs without a label, or with both coordinates at 0, get no tag.
				if (!TextUtils.isEmpty(suit.skus.get(j).tag) && (suit.skus.get(j).axisX != 0 || suit.skus.get(j).axisY != 0)) {
					TagInfo tempTagInfo = new TagInfo();

					tempTagInfo.timestamp = 1;
					tempTagInfo.label = suit.skus.get(j).tag;
					tempTagInfo.latitude = 50;
					tempTagInfo.longitude = 50;
					tempTagInfo.alignment = TagAlignment.Left;

					tempTagInfo.pointType = TagPointType.CustomPoint;

					boolean isRight = false;
					com.beldavio.chuanbang.views.TagView tagView = new TagViewLeft(this, null);

					// Coordinates are scaled by tagWidth/680; for tagWidth 1020 the factor is 1.5,
					// so axisX 200 becomes 300 px.
					float density = (float) tagWidth / 680;

					// A "right" tag flips to right alignment only when its point lies further from
					// the left edge than the estimated label width, i.e. label length times 100 px
					// converted to dip.
					if (suit.skus.get(j).directs.equals("right")) {
						int strSize = AppUtils2.pxToDip(this, (tempTagInfo.label.length()) * 100);
						int pointLeft = (int) (suit.skus.get(j).axisX * density);
						System.out.println("pointLeft " + pointLeft + "StrSize " + strSize + " " + tempTagInfo.label);
						if (pointLeft > strSize) {
							tempTagInfo.alignment = TagAlignment.Right;
							tagView = new TagViewRight(this, null);
							isRight = true;
						}
					}
					
					// 设置
					tagView.setTagInfo(tempTagInfo);
					tagView.titleView.setTag(tempTagInfo.label);
					tagView.titleView.setOnClickListener(new MatchTagClickListener(this, tempTagInfo));
					rlt.addView(tagView);

					tagView.setClickable(false);

					LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					if (isRight) {
						// Right tags are positioned by a right margin of 90% of tagWidth minus the
						// scaled x; with tagWidth 1020 and a scaled x of 300 that is 918 - 300 =
						// 618.
						lp.setMargins(0, (int) (suit.skus.get(j).axisY * density), (int) (tagWidth * 0.9) - (int) (suit.skus.get(j).axisX * density), 0);
						lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					} else {
						lp.setMargins((int) (suit.skus.get(j).axisX * density), (int) (suit.skus.get(j).axisY * density), 0, 0);
					}
					
					tagView.setLayoutParams(lp);
					

				}
			}

		}

	}

	private int pagerWidth = 0;
	/**
	 * Both widths equal the screen width minus twice pager_margin and stay 0 until onCreate sets
	 * them near its end.
	 */
	private int tagWidth = 0;

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// When the comment screen returns its suit, the matching suit's count is increased by one
		// and the visible page is updated.
		if (requestCode == 208 && resultCode == RESULT_OK && data != null) {
			Suit2 suit = (Suit2) data.getSerializableExtra("comments_suit");
			if (suit != null && this.match.suits != null && this.match.suits.size() > 0) {
				int pagerPosition = this.match.findDisplayPosition(suit.suitId, AccountUtils.getAccountId());
				int position = this.match.findSuitIndex(suit.suitId);
				suit = match.suits.get(position);
				// The count is stored as a string, so it is parsed, incremented and stored back,
				// e.g. "12" becomes "13".
				suit.commentCount = String.valueOf(Integer.parseInt(suit.commentCount) + 1);

				// Pages are looked up by a tag equal to their display position, which
				// findDisplayPosition supplies.
				final View itemView = viewPager.findViewWithTag(pagerPosition);
				SuitListHolder holder = new SuitListHolder(itemView);
				holder.commentText.setText(getString(R.string.comment_count,suit.commentCount));
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_match);

		/** 标题栏 */
		titleContainer = findViewById(R.id.titleContainer);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		titleView.getPaint().setFakeBoldText(true);
		
		contentView = (TextView) findViewById(R.id.content);

		backView = findViewById(R.id.back);
		finishView = findViewById(R.id.finish);
		titleContainer.setVisibility(View.VISIBLE);
		titleContainer.setOnClickListener(new MatchEmptyClickListener(this));
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(R.string.empty_zero);
		contentView.setVisibility(View.VISIBLE);
		contentView.setText(R.string.empty_zero);
		backView.setVisibility(View.VISIBLE);
		finishView.setVisibility(View.INVISIBLE);
		backView.setOnClickListener(new MatchCloseListener(this));

		if (getIntent() != null) {
			this.match = (WaterfallItem) getIntent().getSerializableExtra("match");
		}
		// Without a match object the screen needs a "suit_id" to load one; without either it shows
		// a toast and closes.
		if (match == null) {
			suitId = getIntent().getStringExtra("suit_id");
			addIndex = getIntent().getBooleanExtra("isaddindex",false);

			if (!TextUtils.isEmpty(suitId)) {
				// The notification flags are adjusted by -1 before the load starts.
				AppPrefs.addNotifyFlags(-1);
				TaskExecutor.executeTask(new MatchLoadTask(this), suitId);
			} else {
				ToastUtils.showToast(this, "param is null");
				finish();
			}
		} else {
			initViews();
		}

		if (match != null) {
			// Posted with a 100 ms delay instead of run directly, so the runnable runs after
			// onCreate has returned.
			new Handler().postDelayed(new MatchPageRunnable(this), 100);

		}

		/** Display Settings */
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		Log.i("Main", "Width = " + width);
		Log.i("Main", "Height = " + height);
		
		pagerWidth = width - getResources().getDimensionPixelSize(R.dimen.pager_margin) * 2;

		// Set after initViews, so code that runs later, such as addTagView, sees the final width.
		tagWidth = width - getResources().getDimensionPixelSize(R.dimen.pager_margin) * 2;

		// The swipe tip appears only while AppPrefs reports a first visit; its own click listener
		// dismisses it.
		if (AppPrefs.isMatchFirst()) {
			findViewById(R.id.tip_slide).setVisibility(View.VISIBLE);
			findViewById(R.id.tip_slide).setOnClickListener(new MatchTipDismissListener(this));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
