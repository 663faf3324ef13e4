package com.beldavio.chuanbang.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A label laid over a suit photo next to a white point. The subclasses decide on which side of
 * the point the label sits; callers tell them apart by getClass().
 */
public abstract class TagView extends LinearLayout {
	public TextView titleView;
	View pointView;
	TagInfo tagInfo;

	public TagView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		int pointSize = dip(8);
		GradientDrawable point = new GradientDrawable();
		point.setShape(GradientDrawable.OVAL);
		point.setColor(Color.WHITE);
		point.setStroke(dip(1), 0x66000000);
		pointView = new View(context);
		pointView.setBackgroundDrawable(point);
		pointView.setLayoutParams(new LayoutParams(pointSize, pointSize));

		GradientDrawable label = new GradientDrawable();
		label.setColor(0x99000000);
		label.setCornerRadius(dip(3));
		titleView = new TextView(context);
		titleView.setBackgroundDrawable(label);
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		titleView.setSingleLine(true);
		titleView.setPadding(dip(6), dip(2), dip(6), dip(2));
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.leftMargin = dip(4);
		lp.rightMargin = dip(4);
		titleView.setLayoutParams(lp);

		addChildViews();
	}

	/**
	 * Adds pointView and titleView in the order of the side the label is drawn on.
	 */
	abstract void addChildViews();

	public void setTagInfo(TagInfo info) {
		this.tagInfo = info;
		titleView.setText(info.label);
	}

	private int dip(float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}
}
