package com.beldavio.chuanbang.fragment;

final class HomeSelectedHeightListener implements com.a.a.au{
	final HomeSelectedFrangment fragment;
	HomeSelectedHeightListener(HomeSelectedFrangment fragment)
	{
		this.fragment = fragment;
		evaluator = new com.a.a.m();
	}
	
	private com.a.a.m evaluator;
	
	@Override
	public final void a(com.a.a.an animation)
	{
		// The animated Integer is divided by scrollRange, so 150 of 300 gives 0.5. scrollRange
		// must be nonzero or the ratio becomes infinite or NaN.
		final float value = ((Integer) animation.h()).intValue() * 1.0f / fragment.scrollRange;
		final int height = evaluator.a(value, 0, fragment.scrollState);
		
		// Changing the height field alone does not resize the header; requestLayout on the next
		// line is what applies it.
		fragment.headerView.getLayoutParams().height = height;
		fragment.headerView.requestLayout();
	}
}
