/*
 * Adds nothing to ScrollView's scrolling or layout; it only keeps the callback its host screen
 * passes to setCallback, and the three constructors forward their arguments unchanged.
 */
package com.beldavio.chuanbang.gpuimage.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that holds the callback of the screen it sits in.
 */
public class MyScrollView extends ScrollView {
	private GpuImageCallback callback;

	public MyScrollView(Context context) {
		super(context);
	}

	/**
	 * Layout inflation calls this two-argument constructor when the view is declared in XML.
	 */
	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void setCallback(GpuImageCallback callback) {
		this.callback = callback;
	}
}
