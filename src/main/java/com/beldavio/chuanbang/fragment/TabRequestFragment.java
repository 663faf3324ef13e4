/*
 * Shows a stack of swipeable stylist cards. onCreateView works out card sizes from the screen
 * metrics, shows the loading animation and calls loadCards, which runs LoadHotListTask. showCards
 * turns a list of UserInfo into CardModels, each with a SwipeCardListener, and installs them in
 * the CardContainer. showNoMore replaces the loading view with a disabled message and plays the
 * entrance animation. showLoading hides the re-see button, icon and text again, so the loading
 * view and the no-more views are not shown together.
 */
package com.beldavio.chuanbang.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.andtinder.view.CardContainer;
import com.beldavio.chuanbang.LoadingHolder;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.models.UserInfo;
import com.beldavio.chuanbang.task.TaskExecutor;
import com.beldavio.chuanbang.utils.AppUtils2;
import com.beldavio.chuanbang.utils.LoadingAnimation;

import java.util.ArrayList;

public class TabRequestFragment extends BaseFragment {
	CardContainer cardContainer;
	com.andtinder.view.CardStackAdapter cardAdapter;
	ArrayList cards;
	ImageView noChoiceIcon;
	TextView noChoiceText;
	TextView reSeeButton;
	LoadingAnimation loadingController;
	private View noMoreView;

	public TabRequestFragment() {

	}

	LoadingHolder holder;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Calls the base fragment's onCreate before inflating.
		super.onCreate(savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_tab_request, container,
				false);
		holder = new LoadingHolder(view);
		loadingController = new LoadingAnimation(attachedActivity,
				holder.loadingImage);
		loadingController.startAnimation();
		DisplayMetrics dm = new DisplayMetrics();
		attachedActivity.getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		Log.i("Main", "Width = " + screenWidth);
		Log.i("Main", "Height = " + screenHeight);
		screenWidth2 = screenWidth;
		// Rounded to the nearest pixel. For example, a width of 720 gives 960.75 + 0.5, which
		// truncates to 961.
		cardImageHeight = (int) (screenWidth2 * 1.334375D + 0.5D);
		AppUtils2.logDebug(
				"IMG",
				String.format("photo Match w=%s h=%s",
						new Object[] { Integer.valueOf(screenWidth2),
								Integer.valueOf(cardImageHeight) }));
		// The screen height minus the margin above and below. For example, a height of 1280 with a
		// 40 px margin gives 1200.
		cardAreaHeight = screenHeight
				- attachedActivity.getResources().getDimensionPixelSize(
						R.dimen.request_fragment_margin) * 2;
		// The card width follows from the area height, rounded. For example, 1200 × 0.7494 ≈ 899.3
		// + 0.5 truncates to 899.
		cardWidth = (int) (cardAreaHeight * 0.7494145199063232D + 0.5D);
		view.findViewById(R.id.header).setVisibility(View.VISIBLE);
		view.findViewById(R.id.titleContainer).setVisibility(View.VISIBLE);
		view.findViewById(R.id.back).setVisibility(View.GONE);
		view.findViewById(R.id.finish).setVisibility(View.GONE);
		TextView mineTitle = (TextView) view.findViewById(R.id.title);
		mineTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		mineTitle.getPaint().setFakeBoldText(true);
		mineTitle.setVisibility(View.VISIBLE);
		mineTitle.setText(R.string.request_style);
		noMoreView = view.findViewById(R.id.lyNoMore);
		noChoiceIcon = (ImageView) view.findViewById(R.id.ivNoico);
		noChoiceText = (TextView) view.findViewById(R.id.tvNochoice);
		reSeeButton = (TextView) view.findViewById(R.id.reSee);
		reSeeButton
				.setOnClickListener(new RequestProfileClickListener(this));
		// Needs reSeeButton, noChoiceIcon and noChoiceText, so it runs only after they are looked
		// up.
		showLoading();
		cardContainer = (CardContainer) view.findViewById(R.id.layoutview);
		cardContainer.setClickable(false);
		// Runs after cardContainer is assigned, because showCards writes into it when the task
		// returns.
		loadCards();

		return view;
	}

	private int cardImageHeight = 0;
	private int screenWidth2 = 0;
	int cardAreaHeight = 0;
	int cardWidth = 0;

	final void showLoading() {
		holder.loadingView.setVisibility(View.VISIBLE);
		loadingController.startAnimation();
		reSeeButton.setVisibility(View.GONE);
		noChoiceIcon.setVisibility(View.GONE);
		noChoiceText.setVisibility(View.GONE);
	}

	// Builds a card for every loaded stylist and hands them to the card container
	static void showCards(TabRequestFragment fragment, ArrayList list) {
		// A null or empty list leaves the container and any earlier adapter untouched.
		if (list != null && list.size() > 0) {
			// Each call builds a new adapter sized by cardWidth and cardAreaHeight, which replaces
			// any earlier stack.
			fragment.cardAdapter = new com.andtinder.view.CardStackAdapter(
					fragment.attachedActivity, fragment.cardWidth,
					fragment.cardAreaHeight, com.nostra13.universalimageloader.core.ImageLoader.getInstance());
			for (int i = 0; i < list.size(); i++) {
				UserInfo stylist = (UserInfo) list.get(i);
				com.andtinder.view.CardModel card = new com.andtinder.view.CardModel(
						stylist.nickname, stylist.picUrl, stylist);
				// Every card reports back to this fragment through SwipeCardListener.
				card.onCardDismissedListener = new SwipeCardListener(fragment);
				fragment.cardAdapter.add(card);
			}
			// The width is set before the adapter, so the cards are laid out at the computed size.
			fragment.cardContainer.setCardWidth(fragment.cardWidth);
			fragment.cardContainer.setAdapter(fragment.cardAdapter);
		}
	}

	final void loadCards() {

		TaskExecutor.executeTask(new LoadHotListTask(this));
	}

	final void playEntranceAnimation() {

		com.nineoldandroids.animation.AnimatorSet animatorSet = new com.nineoldandroids.animation.AnimatorSet();
		// For each of the three views, alpha goes from 0 to 1 and both scales go 0.3 → 1.05 → 0.9
		// → 1, an overshoot-and-settle pop. All three sets start together.
		animatorSet
				.playTogether(com.nineoldandroids.animation.ObjectAnimator.ofFloat(
						reSeeButton,
						"alpha",
						new float[] { 0.0F, Float.valueOf(1.0F),
								Float.valueOf(1.0F), Float.valueOf(1.0F) }),
						com.nineoldandroids.animation.ObjectAnimator.ofFloat(reSeeButton, "scaleX", new float[] {
								Float.valueOf(0.3F), Float.valueOf(1.05F),
								Float.valueOf(0.9F), Float.valueOf(1.0F) }),
						com.nineoldandroids.animation.ObjectAnimator.ofFloat(reSeeButton, "scaleY", new float[] {
								Float.valueOf(0.3F), Float.valueOf(1.05F),
								Float.valueOf(0.9F), Float.valueOf(1.0F) }));
		animatorSet
				.playTogether(com.nineoldandroids.animation.ObjectAnimator.ofFloat(
						noChoiceIcon,
						"alpha",
						new float[] { 0.0F, Float.valueOf(1.0F),
								Float.valueOf(1.0F), Float.valueOf(1.0F) }),
						com.nineoldandroids.animation.ObjectAnimator.ofFloat(noChoiceIcon, "scaleX", new float[] {
								Float.valueOf(0.3F), Float.valueOf(1.05F),
								Float.valueOf(0.9F), Float.valueOf(1.0F) }),
						com.nineoldandroids.animation.ObjectAnimator.ofFloat(noChoiceIcon, "scaleY", new float[] {
								Float.valueOf(0.3F), Float.valueOf(1.05F),
								Float.valueOf(0.9F), Float.valueOf(1.0F) }));
		animatorSet
				.playTogether(com.nineoldandroids.animation.ObjectAnimator.ofFloat(
						noChoiceText,
						"alpha",
						new float[] { 0.0F, Float.valueOf(1.0F),
								Float.valueOf(1.0F), Float.valueOf(1.0F) }),
						com.nineoldandroids.animation.ObjectAnimator.ofFloat(noChoiceText, "scaleX", new float[] {
								Float.valueOf(0.3F), Float.valueOf(1.05F),
								Float.valueOf(0.9F), Float.valueOf(1.0F) }),
						com.nineoldandroids.animation.ObjectAnimator.ofFloat(noChoiceText, "scaleY", new float[] {
								Float.valueOf(0.3F), Float.valueOf(1.05F),
								Float.valueOf(0.9F), Float.valueOf(1.0F) }));
		animatorSet.addListener(new ShowOnAnimationListener(this));
		// The set's 800 ms duration applies to each of its child animators.
		animatorSet.setDuration(800L).start();
	}

	static void showNoMore(TabRequestFragment fragment) {
		// Disabling the button turns it into a plain message, so RequestProfileClickListener no
		// longer receives clicks.
		fragment.reSeeButton.setText("今天的搭配师全被求满了，明天早点来吧");
		fragment.reSeeButton.setEnabled(false);
		fragment.holder.loadingView.setVisibility(View.GONE);
		fragment.loadingController.stopAnimation();
		fragment.playEntranceAnimation();
	}
}
