/*
 * An ImageView that, after each measure pass, passes its measured width and height to the
 * SizeListener if one is set.
 */
package com.beldavio.chuanbang.imagescan;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 测量完成后将自身宽高通知给{@link SizeListener}的ImageView
 */
public class MyImageView extends ImageView {

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private SizeListener sizeListener;

	public final void setSizeListener(SizeListener sizeListener) {
		this.sizeListener = sizeListener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The measured size is only valid once super.onMeasure has run, so the listener is called
		// after it.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (sizeListener != null)
			sizeListener.onSizeChanged(getMeasuredWidth(), getMeasuredHeight());
	}
}
