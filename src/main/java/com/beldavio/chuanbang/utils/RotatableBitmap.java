/*
 * Pairs a bitmap with a rotation in degrees and reports the width and height the bitmap has once
 * rotated.
 */
package com.beldavio.chuanbang.utils;

import android.graphics.Bitmap;

public final class RotatableBitmap {
	
        //图片数据
	public Bitmap bitmap = null;
	//旋转角度
	public int rotation = 0;
	
	/**
	 * True when rotation is an odd multiple of 90: 90, 270 and -90 swap the sides, while 0 and 180
	 * do not. Integer division makes 45 count as 0.
	 */
	private boolean isRotatedQuarter()
	{
		return ((rotation / 90) % 2 != 0);
	}
	
	public final int getRotatedWidth()
	{
		return isRotatedQuarter() ? bitmap.getHeight() : bitmap.getWidth();
	}

	public final int getRotatedHeight()
	{
		return isRotatedQuarter() ? bitmap.getWidth() : bitmap.getHeight();
	}

}
