/*
 * Opens the app's screens and system actions. Each static method builds an Intent for one target,
 * packs the extras that target reads under fixed string keys, and starts it from the given
 * Activity or Context. Methods that need an answer use startActivityForResult with request codes
 * 209 (picture browser), 200 (camera) and 201 (gallery pick), and the calling activity's
 * onActivityResult must match them. Of the methods that take a plain Context, only openLogin and
 * openShare add FLAG_ACTIVITY_NEW_TASK, which Android requires when the context is not an
 * Activity.
 */
package com.beldavio.chuanbang.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.beldavio.chuanbang.GlobalApplication;
import com.beldavio.chuanbang.MainActivity;
import com.beldavio.chuanbang.activity.BrowsePictureActivity;
import com.beldavio.chuanbang.activity.ChatActionActivity;
import com.beldavio.chuanbang.activity.MatchActivity;
import com.beldavio.chuanbang.activity.MyCircleActivity;
import com.beldavio.chuanbang.activity.OtherPersonInfoActivity;
import com.beldavio.chuanbang.activity.PostType;
import com.beldavio.chuanbang.activity.ShareActivity;
import com.beldavio.chuanbang.activity.UploadPictureActivity;
import com.beldavio.chuanbang.activity.WebViewActivity;
import com.beldavio.chuanbang.fragment.KeyValuePair;
import com.beldavio.chuanbang.gpuimage.activity.GpuActivity;
import com.beldavio.chuanbang.loginActivity;
import com.beldavio.chuanbang.models.RankedEntry;
import com.beldavio.chuanbang.models.UserBrief;
import com.beldavio.chuanbang.models.UserInfo;
import com.beldavio.chuanbang.models.WaterfallItem;

import java.io.File;
import java.util.ArrayList;

public final class IntentNavigator {

	public static void openMainActivity(Activity fromActivity) {
		Intent intent = new Intent(fromActivity, MainActivity.class);
		fromActivity.startActivity(intent);
	}

	/**
	 * picList travels as a Serializable, so its elements must be serializable too; the result
	 * comes back under request code 209.
	 */
	public static void openBrowsePicture(Activity fromActivity, int idx, ArrayList picList, PostType postType) {
		Intent intent = new Intent(fromActivity, BrowsePictureActivity.class);
		intent.putExtra("EXTRA_POSITION", idx);
		intent.putExtra("arraylist", picList);
		intent.putExtra("EXTRA_SHOW_FROM", postType);
		fromActivity.startActivityForResult(intent, 209);
	}

	/**
	 * The circle entry travels under EXTRA_SHOW_FROM and uid under EXTRA_FLUSH_TIME; the receiver
	 * must read them with those keys.
	 */
	public static void openMyCircle(Activity fromAcitvity, KeyValuePair mycircle, String uid) {
		Intent intent = new Intent(fromAcitvity, MyCircleActivity.class);
		intent.putExtra("EXTRA_SHOW_FROM", mycircle);
		intent.putExtra("EXTRA_FLUSH_TIME", uid);
		fromAcitvity.startActivity(intent);
	}

	/**
	 * Repacks the user into a RankedEntry: jid to link, nickname to description, uid to name,
	 * avatarUrl to imageUrl and userType to tag. ChatActionActivity must read them back under
	 * those field names.
	 */
	public static void openChatAction(Activity fromActivity, UserInfo userInfo) {
		Intent intent = new Intent(fromActivity, ChatActionActivity.class);
		RankedEntry entry = new RankedEntry();
		entry.link = userInfo.jid;
		entry.description = userInfo.nickname;
		entry.name = userInfo.uid;
		entry.imageUrl = userInfo.avatarUrl;
		entry.tag = userInfo.userType;
		intent.putExtra("EXTRA_OBJECT", entry);
		fromActivity.startActivity(intent);
	}

	/**
	 * The camera writes the image to destFile, given as a file URI; the caller handles request
	 * code 200 and reads the file from that path.
	 */
	public static void openCamera(Activity fromActivity, File destFile) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(destFile));
		fromActivity.startActivityForResult(intent, 200);
	}

	/**
	 * Hands the URL to whichever app handles ACTION_VIEW for it; Uri.parse does not validate the
	 * string.
	 */
	public static void openUrlInBrowser(Activity fromActivity, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		fromActivity.startActivity(intent);
	}

	public static void openWebView(Activity fromActivity, String title, String url) {
		Intent intent = new Intent(fromActivity, WebViewActivity.class);
		intent.putExtra("EXTRA_WEBVIEW_URL", url);
		intent.putExtra("EXTRA_WEBVIEW_TITLE", title);
		fromActivity.startActivity(intent);
	}

	/**
	 * NEW_TASK lets this start from a service, the application or any other non-activity context.
	 */
	public static void openLogin(Context context) {
		Intent intent = new Intent(context, loginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Index 0 means pick from the gallery and 1 means take a photo; any other value starts the
	 * activity with no EXTRA_TYPE extra.
	 */
	public static void openUploadPicture(Context context, int idx) {
		Intent intent = new Intent(context, UploadPictureActivity.class);
		if (0 == idx) {
			intent.putExtra("EXTRA_TYPE", "EXTRA_FROM_MEDIA");
		} else if (1 == idx) {
			intent.putExtra("EXTRA_TYPE", "EXTRA_FROM_CAMERA");
		}
		context.startActivity(intent);
	}

	/**
	 * A null user starts the editor with no EXTRA_STYLIST extra.
	 */
	public static void openGpuEditor(Context context, UserInfo userInfo) {
		Intent intent = new Intent(context, GpuActivity.class);
		if (userInfo != null) {
			intent.putExtra("EXTRA_STYLIST", userInfo);
		}
		context.startActivity(intent);
	}

	public static void openMatch(Context context, WaterfallItem item, int idx, String from) {
		Intent intent = new Intent(context, MatchActivity.class);
		intent.putExtra("match", item);
		intent.putExtra("index", idx);
		intent.putExtra("from", from);
		context.startActivity(intent);
	}

	/**
	 * Only uid, nickname, avatarUrl and userType are copied, and every other UserInfo field keeps
	 * its default; openOtherPersonAccount instead passes a full UserInfo under the same key.
	 */
	public static void openOtherPersonInfo(Context context, UserBrief userBrief) {
        final UserInfo userInfo = new UserInfo();
        userInfo.uid = userBrief.uid;
        userInfo.nickname = userBrief.nickname;
        userInfo.avatarUrl = userBrief.avatarUrl;
        userInfo.userType = userBrief.userType;
        
		Intent intent = new Intent(context, OtherPersonInfoActivity.class);
		intent.putExtra("Account", userInfo);
		context.startActivity(intent);
	}

	/**
	 * Opens MatchActivity by suit id instead of by WaterfallItem, always with index 0 and
	 * isaddindex false; userName goes under the same from key that openMatch uses.
	 */
	public static void openMatchBySuit(Context context, String suitId, String userName) {
		Intent intent = new Intent(context, MatchActivity.class);
		intent.putExtra("suit_id", suitId);
		intent.putExtra("index", 0);
		intent.putExtra("from", userName);
		intent.putExtra("isaddindex", false);
		context.startActivity(intent);
	}

	/**
	 * The share URL, target URL and text travel under shareurl, targetUrl and sharecontent;
	 * NEW_TASK allows a non-activity context.
	 */
	public static void openShare(Context context, String shareUrl, String targetUrl, String content) {
		Intent intent = new Intent(context, ShareActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("targetUrl", targetUrl);
		intent.putExtra("shareurl", shareUrl);
		intent.putExtra("sharecontent", content);
		context.startActivity(intent);
	}

	/**
	 * Launches the system package installer for the APK at filepath. It starts from the
	 * application object, which is not an Activity, so NEW_TASK is required.
	 */
	public static void installApk(String filepath) {
		AppUtils.logDebug("Begin to install " + filepath);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(new File(filepath)), "application/vnd.android.package-archive");
		GlobalApplication.instance.startActivity(intent);
	}

	public static void pickImage(Activity context) {
		// Picks from images on shared external storage.
		Uri mImageCaptureUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		Intent intent = new Intent(Intent.ACTION_PICK, mImageCaptureUri);
		// The pick returns under request code 201 with the chosen image's content URI as its data.
		context.startActivityForResult(intent, 201);
	}

	public static void openOtherPersonAccount(Context context, UserInfo userInfo) {
		Intent intent = new Intent(context, OtherPersonInfoActivity.class);
		intent.putExtra("Account", userInfo);
		context.startActivity(intent);
	}

}
