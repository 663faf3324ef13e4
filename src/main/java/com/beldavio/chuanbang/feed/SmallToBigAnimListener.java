/*
 * Second link in the like-button animation chain. LikeClickListener sets it on the middle
 * animation, and when that animation ends it starts the last one on the same view.
 */
package com.beldavio.chuanbang.feed;

import android.view.View;
import android.view.animation.Animation;

final class SmallToBigAnimListener implements Animation.AnimationListener{
	final LikeClickListener parent;
	final View view;
	final Animation nextAnimation;
	SmallToBigAnimListener(LikeClickListener parent,View view,Animation nextAnimation){
		this.parent = parent;
		this.view = view;
		this.nextAnimation = nextAnimation;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		view.startAnimation(nextAnimation);
	}
	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
	@Override
	public void onAnimationStart(Animation animation) {
		
	}
	
}
