/*
 * The callback that MyImageView invokes after each measure with its measured size.
 */
package com.beldavio.chuanbang.imagescan;

/**
 * 图片大小监听事件接口
 */
public interface SizeListener {
	void onSizeChanged(int w, int h);
}
