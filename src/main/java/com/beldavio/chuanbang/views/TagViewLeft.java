package com.beldavio.chuanbang.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A tag whose point is on the left, with the label running to its right.
 */
public class TagViewLeft extends TagView {

	public TagViewLeft(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	void addChildViews() {
		addView(pointView);
		addView(titleView);
	}
}
