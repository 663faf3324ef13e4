package com.beldavio.chuanbang.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * An ImageView whose height follows its width in a set ratio. The width is the space the parent
 * offers, times percent / 100; the height is that width * ratioHeight / ratioWidth. Until a
 * ratio is set, it measures as a plain ImageView.
 */
public class KeepScaleImageView
        extends ImageView {
    private int ratioWidth = 0;
    private int ratioHeight = 0;
    private float percent = 100.0F;

    public KeepScaleImageView(Context context) {
        super(context);
    }

    public KeepScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeepScaleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Keeps width:height, using the full width offered. For example, 320, 60 gives a banner
     * 60/320 as high as it is wide.
     */
    public final void setSize(int width, int height) {
        setSize(width, height, 100.0F);
    }

    /**
     * Keeps width:height on percent of the width offered. A width or height of 0 or less (an
     * unknown picture size) leaves the view measuring as a plain ImageView.
     */
    public final void setSize(int width, int height, float percent) {
        this.ratioWidth = width;
        this.ratioHeight = height;
        this.percent = percent;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int available = View.MeasureSpec.getSize(widthMeasureSpec);
        if (this.ratioWidth <= 0 || this.ratioHeight <= 0
                || View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.UNSPECIFIED
                || available == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = (int) (available * this.percent / 100.0F);
        int height = (int) ((long) width * this.ratioHeight / this.ratioWidth);
        setMeasuredDimension(width, height);
    }
}
