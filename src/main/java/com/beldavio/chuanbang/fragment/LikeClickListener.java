/*
 * Click handler for a feed like button. It swaps the icon to the pressed drawable and starts a
 * LikeTask3 unless one is already stored in adapter.feedHolder. When the clicked view is an
 * ImageView, it also plays a three-step scale animation. Listeners chain the steps: the end of
 * scale_tobig starts scale_tosmall, and the end of scale_tosmall starts scale_tobig2.
 */
package com.beldavio.chuanbang.fragment;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.models.Suit2;
import com.beldavio.chuanbang.models.WaterfallItem;
import com.beldavio.chuanbang.task.TaskExecutor;

final class LikeClickListener implements View.OnClickListener {

	final HomeFeedAdapter adapter;

	private final WaterfallItem item;

	private final Suit2 suit;

	private final ImageView likeIcon;

	LikeClickListener(HomeFeedAdapter adapter, WaterfallItem item, Suit2 suit, ImageView likeIcon) {
		this.adapter = adapter;
		this.item = item;
		this.suit = suit;
		this.likeIcon = likeIcon;
	}

	/**
	 * The byte argument is ignored; this constructor only delegates to the four-argument one.
	 */
	LikeClickListener(HomeFeedAdapter adapter, WaterfallItem item, Suit2 suit, ImageView likeIcon, byte dummy) {
		this(adapter, item, suit, likeIcon);
	}

	@Override
	public final void onClick(View view) {
		likeIcon.setImageResource(R.drawable.butn_bigzan_p);

		// LikeTask3 sets feedHolder back to null when it finishes or is cancelled, so at most one
		// like request runs per adapter; clicks in between only animate.
		if (adapter.feedHolder == null) {
			adapter.feedHolder = new LikeTask3(adapter, item, suit);
			TaskExecutor.executeTask(adapter.feedHolder);
		}
		if (view instanceof ImageView) {
			final Animation animationUp = AnimationUtils.loadAnimation(adapter.activity, R.anim.scale_tobig);
			final Animation animationDown = AnimationUtils.loadAnimation(adapter.activity, R.anim.scale_tosmall);
			Animation animationUp2 = AnimationUtils.loadAnimation(adapter.activity, R.anim.scale_tobig2);
			view.startAnimation(animationUp);
			// The listener is attached right after the animation starts; it is in place before the
			// end callback, which fires on a later frame.
			animationUp.setAnimationListener(new ScaleUpAnimationListener(this, view, animationDown));
			animationDown.setAnimationListener(new ScaleDownAnimationListener(this, view, animationUp2));
		}
	}

}
