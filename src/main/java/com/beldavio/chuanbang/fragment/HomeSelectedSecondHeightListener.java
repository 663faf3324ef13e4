/*
 * Resizes the fragment's header on each animation frame in the same way as
 * HomeSelectedHeightListener, reading the same header and scrollRange.
 */
package com.beldavio.chuanbang.fragment;

final class HomeSelectedSecondHeightListener implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener{
	final HomeSelectedFrangment fragment;
	HomeSelectedSecondHeightListener(HomeSelectedFrangment fragment)
	{
		this.fragment = fragment;
		evaluator = new com.nineoldandroids.animation.IntEvaluator();
	}
	
	private com.nineoldandroids.animation.IntEvaluator evaluator;
	@Override
	public final void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation)
	{
		// The value divided by scrollRange gives a fraction that IntEvaluator multiplies back by
		// scrollRange. With scrollRange 300 and a value of 150, the height is 150.
		final float value = ((Integer) animation.getAnimatedValue()).intValue() * 1.0f / fragment.scrollRange;
		final int height = evaluator.evaluate(value, 0, fragment.scrollRange);
		
		fragment.header.getLayoutParams().height = height;
		// Without requestLayout, the changed height would not be applied to the header.
		fragment.header.requestLayout();
	}
}
