/*
 * Plays a looping frame animation in an ImageView, built from drawables named loading1 to
 * loading40 that are looked up by name. Build it once per view, then call startAnimation and
 * stopAnimation.
 */
package com.beldavio.chuanbang.utils;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

public final class LoadingAnimation {

	private AnimationDrawable animation;
	private Context context;
	private int frameCount = 40;
	
	public LoadingAnimation(Context context, ImageView imgView) {
		super();
		this.context = context;
		this.animation = new AnimationDrawable();
		// Each frame shows for 50 ms, so one 40-frame cycle lasts 2 seconds. A missing name makes
		// getIdentifier return 0, and loading resource 0 throws.
		for(int i = 1; i <= frameCount; i++) {
			String imgName = "loading" + i;
			int rid = context.getResources().getIdentifier(imgName, "drawable", context.getPackageName());
			animation.addFrame(context.getResources().getDrawable(rid), 50);
		}
		this.animation.setOneShot(false);
		imgView.setImageDrawable(animation);
	}
	
	public final void startAnimation() {
		if(animation != null) {
			animation.start();
		}
	}
	
	public final void stopAnimation() {
		if(animation != null) {
			animation.stop();
		}
	}
	
}
