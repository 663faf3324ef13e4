/*
 * Stored as a grid cell's tag so that recycled cells skip findViewById.
 */
package com.beldavio.chuanbang.imagescan;

/**
 * 网格项视图持有者
 */
public final class ViewHolder {
	public MyImageView imageView;
}
