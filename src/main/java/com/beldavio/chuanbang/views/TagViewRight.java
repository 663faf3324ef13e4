package com.beldavio.chuanbang.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A tag whose point is on the right, with the label running to its left.
 */
public class TagViewRight extends TagView {

	public TagViewRight(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	void addChildViews() {
		addView(titleView);
		addView(pointView);
	}
}
