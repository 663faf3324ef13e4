/*
 * Collects Universal Image Loader display settings for the app's image views. All but
 * defaultPicOptions are static instances built once when the class loads and then handed to the
 * loader at display time; defaultPicOptions builds a fresh object on each call. Most sets share a
 * 100 ms loading delay, memory caching and RGB_565 decoding. They differ in placeholder resource
 * (used while loading, on failure and for an empty URI), scale type, disk caching and corner
 * radius.
 */
package com.beldavio.chuanbang.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.beldavio.chuanbang.R;

public final class DisplayOptions {

	/**
	 * Sets neither scale type nor bitmap config, so the library defaults apply. Only the failure
	 * and empty-URI cases get a placeholder; no loading placeholder is set. cacheInMemory() and
	 * cacheOnDisc() both switch caching on.
	 */
	public static DisplayImageOptions defaultPicOptions() {
		return new DisplayImageOptions.Builder().delayBeforeLoading(100).cacheInMemory().showImageOnFail(R.drawable.ico_default_pic).showImageForEmptyUri(R.drawable.ico_default_pic).cacheOnDisk(true).cacheOnDisc().build();
	}

	/**
	 * Portrait avatars: IN_SAMPLE_INT decodes at an integer subsample instead of scaling to the
	 * exact view size, RGB_565 stores 2 bytes per pixel with no alpha, and a 20-pixel corner
	 * radius is applied when displayed.
	 */
	public static DisplayImageOptions portraitOptions = new DisplayImageOptions.Builder().delayBeforeLoading(100).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).showImageOnLoading(R.drawable.talk_portraits_default).showImageOnFail(R.drawable.talk_portraits_default)
			.showImageForEmptyUri(R.drawable.talk_portraits_default).cacheOnDisk(true).cacheOnDisc().displayer(new RoundedBitmapDisplayer(20)).build();

	/**
	 * Plain photos: EXACTLY scales the decoded image down to the target size, and a colour
	 * resource stands in for every fallback case.
	 */
	public static DisplayImageOptions photoOptions = new DisplayImageOptions.Builder().delayBeforeLoading(100).imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).showImageOnLoading(R.color.photo_bg).showImageOnFail(R.color.photo_bg).showImageForEmptyUri(R.color.photo_bg)
			.cacheOnDisc().cacheOnDisk(true).build();

	/**
	 * A fixed 60x60 target size for thumbnail requests; no options set here uses it.
	 */
	public static ImageSize thumbSize = new ImageSize(60, 60);

	/**
	 * Differs from head35Options only by the trailing displayer(new RoundedBitmapDisplayer(1000)) call.
	 */
	public static DisplayImageOptions head35RoundedOptions = new DisplayImageOptions.Builder().delayBeforeLoading(100).imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).showImageOnLoading(R.drawable.default_head_35).showImageOnFail(R.drawable.default_head_35)
			.showImageForEmptyUri(R.drawable.default_head_35).cacheOnDisk(true).cacheOnDisc()
			.displayer(new RoundedBitmapDisplayer(1000)).build();

	/**
	 * Draws default_head_35 in every fallback case and shows the loaded image with square corners.
	 */
	public static DisplayImageOptions head35Options = new DisplayImageOptions.Builder().delayBeforeLoading(100).imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).showImageOnLoading(R.drawable.default_head_35).showImageOnFail(R.drawable.default_head_35)
			.showImageForEmptyUri(R.drawable.default_head_35).cacheOnDisk(true).cacheOnDisc().build();

	/**
	 * Large heads: same chain as head35RoundedOptions with the default_head_70 placeholder,
	 * including the 1000-pixel corner radius.
	 */
	public static DisplayImageOptions head70Options = new DisplayImageOptions.Builder().delayBeforeLoading(100).imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).showImageOnLoading(R.drawable.default_head_70).showImageOnFail(R.drawable.default_head_70)
			.showImageForEmptyUri(R.drawable.default_head_70).cacheOnDisk(true).cacheOnDisc()
			.displayer(new RoundedBitmapDisplayer(1000)).build();

	/**
	 * Photo chain with a 5-pixel corner radius.
	 */
	public static DisplayImageOptions photoRounded5Options = new DisplayImageOptions.Builder().delayBeforeLoading(100).imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).showImageOnLoading(R.color.photo_bg).showImageOnFail(R.color.photo_bg).showImageForEmptyUri(R.color.photo_bg)
			.cacheOnDisc().cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(5)).build();

	/**
	 * Chat photos fall back to the ico_chat_photo drawable in all three cases.
	 */
	public static DisplayImageOptions chatPhotoOptions = new DisplayImageOptions.Builder().delayBeforeLoading(100).imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).showImageOnLoading(R.drawable.ico_chat_photo).showImageOnFail(R.drawable.ico_chat_photo)
			.showImageForEmptyUri(R.drawable.ico_chat_photo).cacheOnDisc().cacheOnDisk(true).build();
	
	/**
	 * Same chain as photoOptions, except delayBeforeLoading(0) replaces delayBeforeLoading(100) and the order of cacheOnDisk(true) and cacheOnDisc()
	 * differs.
	 */
	public static DisplayImageOptions photoNoCacheOptions = new DisplayImageOptions.Builder().delayBeforeLoading(0).imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).showImageOnLoading(R.color.photo_bg).showImageOnFail(R.color.photo_bg).showImageForEmptyUri(R.color.photo_bg)
			.cacheOnDisc().cacheOnDisk(true).build();
	
	/**
	 * No loading delay, with the transparent colour resource for every fallback.
	 */
	public static DisplayImageOptions transparentOptions = new DisplayImageOptions.Builder().delayBeforeLoading(0).imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).showImageOnLoading(R.color.transparent).showImageOnFail(R.color.transparent).showImageForEmptyUri(R.color.transparent)
			.cacheOnDisc().cacheOnDisk(true).build();
	
	/**
	 * cacheOnDisk(false) comes after cacheOnDisc(), which turns disk caching on, and the later
	 * call wins, so these images are cached in memory only. The two no-pictures sets below follow
	 * the same order and end the same way.
	 */
	public static DisplayImageOptions styleButtonOptions = new DisplayImageOptions.Builder().delayBeforeLoading(100).imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).showImageOnLoading(R.drawable.bg_stylebutn).showImageOnFail(R.drawable.bg_stylebutn)
			.showImageForEmptyUri(R.drawable.bg_stylebutn).cacheOnDisc().cacheOnDisk(false).displayer(new RoundedBitmapDisplayer(5)).build();
	
	/**
	 * Falls back to friends_sends_pictures_no in all three cases; memory cache only, as above.
	 */
	public static DisplayImageOptions noPicturesOptions = new DisplayImageOptions.Builder().delayBeforeLoading(100).imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).showImageOnLoading(R.drawable.friends_sends_pictures_no).showImageOnFail(R.drawable.friends_sends_pictures_no)
			.showImageForEmptyUri(R.drawable.friends_sends_pictures_no).cacheOnDisc().cacheOnDisk(false).build();
	
	/**
	 * Same as noPicturesOptions plus one extra considerExifParams(true) call before build().
	 */
	public static DisplayImageOptions noPicturesFullOptions = new DisplayImageOptions.Builder().delayBeforeLoading(100).imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).showImageOnLoading(R.drawable.friends_sends_pictures_no).showImageOnFail(R.drawable.friends_sends_pictures_no)
			.showImageForEmptyUri(R.drawable.friends_sends_pictures_no).cacheOnDisc().cacheOnDisk(false).considerExifParams(true).build();
	
}
