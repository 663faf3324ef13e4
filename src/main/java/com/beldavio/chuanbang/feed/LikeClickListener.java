/*
 * Handles a tap on a suit's like icon. It shows the liked icon at once, starts a LikeTask unless
 * the adapter already has one, and plays three animations on the tapped view.
 * BigToSmallAnimListener and SmallToBigAnimListener chain the animations, each starting the next
 * when the one before ends.
 */
package com.beldavio.chuanbang.feed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.models.Suit2;
import com.beldavio.chuanbang.task.TaskExecutor;

final class LikeClickListener implements View.OnClickListener {
	final HomeFeedAdapter adapter;
	private final Suit2 suit;
	private final ImageView likeButton;

	LikeClickListener(HomeFeedAdapter adapter, Suit2 suit, ImageView likeButton) {
		this.adapter = adapter;
		this.suit = suit;
		this.likeButton = likeButton;
	}

	public final void onClick(View view) {
		// The icon switches before any answer arrives. If the request fails, it stays this way
		// until the row is rebound, which reads suit.liked again.
		likeButton.setImageResource(R.drawable.butn_bigzan_p);
		// While a request runs anywhere in the list, a tap still changes the icon and animates but
		// sends nothing.
		if (adapter.likeTask == null) {
			adapter.likeTask = new LikeTask(adapter, suit);
			TaskExecutor.executeTask(adapter.likeTask);
		}
		
		if(view instanceof ImageView){
			Animation bigToSmall = AnimationUtils.loadAnimation(adapter.activity, R.anim.scale_tobig);
			Animation smallToBig = AnimationUtils.loadAnimation(adapter.activity, R.anim.scale_tosmall);
			Animation bigToSmall2 = AnimationUtils.loadAnimation(adapter.activity, R.anim.scale_tobig2);
			
			
			view.startAnimation(bigToSmall);
			
			
			
			bigToSmall.setAnimationListener(new BigToSmallAnimListener(this,view,smallToBig));
			
			// bigToSmall2 gets no listener, so the chain stops after it.
			smallToBig.setAnimationListener(new SmallToBigAnimListener(this,view,bigToSmall2));
			
			
		}
	}
}
