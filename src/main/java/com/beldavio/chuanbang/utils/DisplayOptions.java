package com.beldavio.chuanbang.utils;

import android.graphics.Bitmap;

import com.b.a.b.DisplayImageOptions;
import com.b.a.b.a.ImageSize;
import com.b.a.b.e_2;
import com.b.a.b.a.ImageScaleType;
import com.beldavio.chuanbang.R;

/**
 * Shared image display options, each built once when the class loads and reused by every caller.
 */
public final class DisplayOptions {

	public static DisplayImageOptions defaultPicOptions() {
		return new e_2().d(100).a().c(R.drawable.ico_default_pic).b(R.drawable.ico_default_pic).a(true).c().e();
	}

	/**
	 * Portraits use IN_SAMPLE_INT scaling. Most other sets use EXACTLY.
	 */
	public static DisplayImageOptions portraitOptions = new e_2().d(100).a(ImageScaleType.IN_SAMPLE_INT)
			.a(Bitmap.Config.RGB_565).b().a(R.drawable.talk_portraits_default).c(R.drawable.talk_portraits_default)
			.b(R.drawable.talk_portraits_default).a(true).c().a(new com.b.a.b.c.b(20)).e();

	public static DisplayImageOptions photoOptions = new e_2().d(100).a(ImageScaleType.EXACTLY)
			.a(Bitmap.Config.RGB_565).b().a(R.color.photo_bg).c(R.color.photo_bg).b(R.color.photo_bg)
			.c().a(true).e();

	/**
	 * Fixed 60x60 size, used for thumbnails.
	 */
	public static ImageSize thumbSize = new ImageSize(60, 60);

	/**
	 * Differs from head35Options only by the trailing a(new com.b.a.b.c.b(1000)) call.
	 */
	public static DisplayImageOptions head35RoundedOptions = new e_2().d(100).a(ImageScaleType.EXACTLY)
			.a(Bitmap.Config.RGB_565).b().a(R.drawable.default_head_35).c(R.drawable.default_head_35)
			.b(R.drawable.default_head_35).a(true).c()
			.a(new com.b.a.b.c.b(1000)).e();

	public static DisplayImageOptions head35Options = new e_2().d(100).a(ImageScaleType.EXACTLY)
			.a(Bitmap.Config.RGB_565).b().a(R.drawable.default_head_35).c(R.drawable.default_head_35)
			.b(R.drawable.default_head_35).a(true).c().e();

	public static DisplayImageOptions head70Options = new e_2().d(100).a(ImageScaleType.EXACTLY)
			.a(Bitmap.Config.RGB_565).b().a(R.drawable.default_head_70).c(R.drawable.default_head_70)
			.b(R.drawable.default_head_70).a(true).c()
			.a(new com.b.a.b.c.b(1000)).e();

	public static DisplayImageOptions photoRounded5Options = new e_2().d(100).a(ImageScaleType.EXACTLY)
			.a(Bitmap.Config.RGB_565).b().a(R.color.photo_bg).c(R.color.photo_bg).b(R.color.photo_bg)
			.c().a(true).a(new com.b.a.b.c.b(5)).e();

	public static DisplayImageOptions chatPhotoOptions = new e_2().d(100).a(ImageScaleType.EXACTLY)
			.a(Bitmap.Config.RGB_565).b().a(R.drawable.ico_chat_photo).c(R.drawable.ico_chat_photo)
			.b(R.drawable.ico_chat_photo).c().a(true).e();
	
	/**
	 * Same chain as photoOptions, except d(0) replaces d(100) and the order of a(true) and c()
	 * differs.
	 */
	public static DisplayImageOptions photoNoCacheOptions = new e_2().d(0).a(ImageScaleType.EXACTLY)
			.a(Bitmap.Config.RGB_565).b().a(R.color.photo_bg).c(R.color.photo_bg).b(R.color.photo_bg)
			.c().a(true).e();
	
	/**
	 * Same as photoNoCacheOptions, but with transparent placeholders.
	 */
	public static DisplayImageOptions transparentOptions = new e_2().d(0).a(ImageScaleType.EXACTLY)
			.a(Bitmap.Config.RGB_565).b().a(R.color.transparent).c(R.color.transparent).b(R.color.transparent)
			.c().a(true).e();
	
	public static DisplayImageOptions styleButtonOptions = new e_2().d(100).a(ImageScaleType.EXACTLY)
			.a(Bitmap.Config.RGB_565).b().a(R.drawable.bg_stylebutn).c(R.drawable.bg_stylebutn)
			.b(R.drawable.bg_stylebutn).c().a(false).a(new com.b.a.b.c.b(5)).e();
	
	public static DisplayImageOptions noPicturesOptions = new e_2().d(100).a(ImageScaleType.EXACTLY)
			.a(Bitmap.Config.RGB_565).b().a(R.drawable.friends_sends_pictures_no).c(R.drawable.friends_sends_pictures_no)
			.b(R.drawable.friends_sends_pictures_no).c().a(false).e();
	
	/**
	 * Same as noPicturesOptions plus one extra d() call before e().
	 */
	public static DisplayImageOptions noPicturesFullOptions = new e_2().d(100).a(ImageScaleType.EXACTLY)
			.a(Bitmap.Config.RGB_565).b().a(R.drawable.friends_sends_pictures_no).c(R.drawable.friends_sends_pictures_no)
			.b(R.drawable.friends_sends_pictures_no).c().a(false).d().e();
	
}
