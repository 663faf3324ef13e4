package com.beldavio.chuanbang;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Handler;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.velnera.font.FontLoader;
import com.beldavio.chuanbang.location.LocationInfo;
import com.beldavio.chuanbang.location.LocationProvider;
import com.beldavio.chuanbang.muc.ChatProvider;
import com.beldavio.chuanbang.network.ApiClient;
import com.beldavio.chuanbang.network.Config;
import com.beldavio.chuanbang.utils.AccountUtils;
import com.beldavio.chuanbang.utils.AnalyticsUtils;
import com.beldavio.chuanbang.utils.AppInitializer;
import com.beldavio.chuanbang.utils.AppPrefs;
import com.beldavio.chuanbang.utils.AppUtils;
import com.beldavio.chuanbang.utils.AppUtils2;

import java.io.File;

/**
 * 程序的全局对象 管理程序全局变量
 */
public class GlobalApplication extends Application {

	public static GlobalApplication instance;

	public static LocationProvider locationProvider;

	public static LocationInfo settings;

	public static boolean splashShown = false;

	public static Handler mainHandler = null;

	public static String pid = "";

	public static void clearMainHandler() {
		mainHandler = null;
	}

	/**
	 * This only asks the provider to update its location, and does nothing before onCreate has
	 * created it.
	 */
	public static void updateLocation() {
		if (locationProvider != null) {
			locationProvider.updateLocation();
		}
	}

	/**
	 * The two stored flags are added to the unread chat count, e.g. 1 + 0 + 3 gives 4.
	 * MainActivity shows its badge whenever this is above zero.
	 */
	public final int getUnreadCount() {
		return AppPrefs.getNotifyFlags() + AppPrefs.getFriendsFlags()
				+ ChatProvider.countUnread(this, AccountUtils.loadAccount());
	}

	public static boolean initialized = false;
	public static com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache imageCache = null;

	@Override
	public void onCreate() {
		super.onCreate();
		// This is set first because the broadcast further down and other classes reach the
		// application through it.
		instance = this;

		FontLoader.getInstance().init();
		initialized = true;

		// 禁止Image图片子目录
		try {
			// A failure here is only printed, so startup goes on without these entries.
			File fileNoMedia = new File(AppConfig.iconsDir + ".nomedia");
			if (!fileNoMedia.exists()) {
				fileNoMedia.mkdirs();
			}
			File fileShot = new File("/chuanbang/da/photo/.nomedia");
			if (!fileShot.exists()) {
				fileShot.mkdirs();
			}
			File fileJiaJia = new File("/chuanbang/da/jiajia/image/.nomedia");
			if (!fileJiaJia.exists()) {
				fileJiaJia.mkdirs();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			AppConfig.versionCode = this.getPackageManager().getPackageInfo(
					this.getPackageName(), 0).versionCode;
			AppConfig.versionName = this.getPackageManager().getPackageInfo(
					this.getPackageName(), 0).versionName;

			// The debug switches below and the push debug flag in MainActivity follow
			// FLAG_DEBUGGABLE.
			AppConfig.debuggable = (((this.getPackageManager().getPackageInfo(
					this.getPackageName(), 0).applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0));

			AppConfig.channelId = this.getString(R.string.pid);
			AppConfig.packageName = this.getPackageName();
			AppConfig.clientPackageName = AppConfig.packageName;

			if (AppConfig.debuggable)
				Config.pageSize = 5;

			AppUtils2.debug = AppConfig.debuggable;
			ApiClient.useTestServer = AppConfig.debuggable;
			com.beldavio.analytics.tracker.Config.debug = AppConfig.debuggable;
			AnalyticsUtils.debugMode = AppConfig.debuggable;

			// This comes after the copy above, so whenever this block completes, useTestServer
			// ends false whatever the build.
			ApiClient.useTestServer = false;

		} catch (Exception e) {
			AppUtils.logDebug(e);
			e.printStackTrace();
		}

		try {
			// Loading AsyncTask here runs its static setup on the main thread before any task is
			// started.
			Class.forName("android.os.AsyncTask");
		} catch (ClassNotFoundException e1) {
			AppUtils.logDebug(e1);
			e1.printStackTrace();
		}
		try {
			Intent intent = new Intent("com.beldavio.pen.action.WakeMeUp");
			instance.sendBroadcast(intent);
			// 定位相关的处理
			settings = new LocationInfo();
			locationProvider = new LocationProvider(getApplicationContext());
			locationProvider.startLocation();

			AppInitializer.init(this);

			AppConfig.initDeviceId(this);

			Context localContext = getApplicationContext();
			// The loader must be initialised before any screen displays images through it.
			ImageLoaderConfiguration localR = new ImageLoaderConfiguration.Builder(localContext).memoryCacheExtraOptions(480, 800).threadPoolSize(3).threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory()
					.tasksProcessingOrder(QueueProcessingType.LIFO).memoryCache(new WeakMemoryCache()).memoryCacheSize(2 * 1024 * 1024)
					.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator()).imageDownloader(new BaseImageDownloader(localContext))
					.defaultDisplayImageOptions(DisplayImageOptions.createSimple()).writeDebugLogs().build();
			ImageLoader.getInstance().init(localR);

			// Below API 8, HTTP keep-alive is turned off for connections made through the platform
			// HTTP stack.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO)
				System.setProperty("http.keepAlive", "false");
			AnalyticsUtils.initAnalytics(getApplicationContext());
		} catch (Exception e) {
			AppUtils.logDebug(e);
			e.printStackTrace();
		}
	}

	@Override
	public void onLowMemory() {
		AppUtils.logDebug((Object) "LeheApplication onLowMemory");
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}
}
