/*
 * A plain holder filled by ScanHandler, one for each scanned folder name.
 */
package com.beldavio.chuanbang.imagescan;

/**
 * 相册信息实体类，包含相册名、相册张数、相册首张图片路径
 */
public final class AlbumInfo {
	int count;
	String folderName, coverPath;
}
