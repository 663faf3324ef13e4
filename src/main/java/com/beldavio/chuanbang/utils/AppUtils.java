/*
 * Collects unrelated static helpers: a memory optimizer that frees storage and kills background
 * processes, a config loader that caches config.json in preferences, MD5, file-name extraction
 * from URLs, rotate animations, a mobile-network check, directory creation and a marker-based
 * string split. The only shared mutable state is homeLauncherPackages, which isLauncherPackage
 * fills on first use. Debug output goes through logWithTag and appears only while
 * AppConfig.debuggable is true.
 */
package com.beldavio.chuanbang.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.beldavio.chuanbang.AppConfig;
import com.beldavio.chuanbang.GlobalApplication;
import com.beldavio.chuanbang.models.FloatConfig;
import com.beldavio.chuanbang.network.NetworkType;

import java.io.File;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class AppUtils {

	/**
	 * Reads available memory, tries freeStorage, runs a GC, kills unprotected background
	 * processes, waits 500 ms and reads available memory again. It returns the absolute
	 * difference, so a reading of 800 MB before and 900 MB after gives 100 MB, and a drop of 100
	 * MB would also give 100 MB.
	 */
	public static long optimizeMemory(Context hostContext, String curAppPackageName){

		// A package is spared when its name starts with any of these prefixes or when it is a home
		// launcher.
		final String[] protectx = { curAppPackageName, hostContext.getPackageName(), "com.google", "android", "com.android", "com.tencent.mm", "com.sina.weibo" };

        ActivityManager.MemoryInfo memInfo0 = new ActivityManager.MemoryInfo();
        ActivityManager am0 = (ActivityManager) hostContext.getSystemService(Context.ACTIVITY_SERVICE);
        am0.getMemoryInfo(memInfo0);

        PackageManager pm = hostContext.getPackageManager();
        // freeStorage is found by name on the runtime PackageManager class and called with (0L,
        // null). Only the first match is tried, and any failure is logged and ignored.
        Method[] methods = pm.getClass().getDeclaredMethods();
        for (Method m : methods) {
            if (m.getName().equals("freeStorage")) {
                logWithTag("com.beldavio.chuanbang", "Optimized: freeStorage");
                try {
                    m.invoke(pm, 0L, null);
                }catch (Exception e){
                    logWithTag("com.beldavio.chuanbang","Optimized: freeStorage failed due to perimssion denied");
                }
                break;
            }
        }

        System.gc();
        ActivityManager am1 = (ActivityManager) hostContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> pids = am1.getRunningAppProcesses();
        // In each process, the first package that is not protected triggers
        // killBackgroundProcesses on the whole process, and the break skips that process's other
        // packages.
        for (ActivityManager.RunningAppProcessInfo process : pids) {
            String[] packages = process.pkgList;
            for(int i=0; i<packages.length; ++i){
                boolean stop = false;
                for(int j=0; j<protectx.length; ++j){
                    if(packages[i].startsWith(protectx[j]) || isLauncherPackage(hostContext, packages[i])){
                        stop = true;
                        break;
                    }
                }

                if(stop){
                    logWithTag("com.beldavio.chuanbang", "Ignored Killing " + packages[i]);
                }
                else{
                    logWithTag("com.beldavio.chuanbang", "Killing " + packages[i]);
                    am1.killBackgroundProcesses(process.processName);
                    break;
                }
            }

        }

        try{
            // Gives the system time to reclaim memory before the second reading; an interruption
            // simply cuts the wait short.
            Thread.sleep(500);
        }
        catch(InterruptedException ex){
            // do nothing
        }

        ActivityManager.MemoryInfo memInfo2 = new ActivityManager.MemoryInfo();
        ActivityManager am2 = (ActivityManager) hostContext.getSystemService(Context.ACTIVITY_SERVICE);
        am2.getMemoryInfo(memInfo2);

        long saved = Math.abs(memInfo2.availMem - memInfo0.availMem);
        logWithTag("com.beldavio.chuanbang", "Optimized : before " + memInfo0.availMem + ", after " + memInfo2.availMem + ", diff=" + saved);
        return saved;
	}

    /**
     * Reads the cached "RemoteSettings" JSON. When the cache is empty, it loads the asset
     * config.json, removes "pkgs" and "hotpkgs" from "data", adds ts_delay and stores the result.
     * The parse below uses confString, which still holds the asset text as read, so the first
     * call's FloatConfig is built without those edits; later calls read the stored copy. Any
     * failure returns a default FloatConfig.
     */
    public static FloatConfig loadAppSettings() {
        FloatConfig appconfig = new FloatConfig();
        try {
            SharedPreferences sp = GlobalApplication.instance.getSharedPreferences(
                    "appexpert.pkgpref.st", Context.MODE_PRIVATE);
            String confString = sp.getString("RemoteSettings", "");
            if (TextUtils.isEmpty(confString)) {
            	AppUtils2.logDebug("ApplicationConfig", "read localfile");
                confString = AssetReader.readAsset(GlobalApplication.instance,
                        "config.json");
                JSONObject jsonObject = new JSONObject(confString);
                try {
                	JSONObject jsonObject2 = jsonObject.getJSONObject("data");
                	if(jsonObject2 != null){
                		jsonObject2.remove("pkgs");
                		jsonObject2.remove("hotpkgs");
                		long ts1 = System.currentTimeMillis();
                		long ts2 = jsonObject.getJSONObject("data")
                                .optLong("ts_server");
                		if(ts2 > 0){
                			// Server clock minus device clock, for example ts_server 1,000,500 and
                			// a device time of 1,000,000 give a delay of 500 ms. The entry is
                			// skipped when ts_server is absent or not positive.
                			long delay = ts2 - ts1;
                            AppUtils2.logDebug("ApplicationConfig",
                                    String.format(
                                            "cur=%s ser=%s delay=%s",
                                            ts1, ts2, delay));
                			jsonObject2.put("ts_delay", delay);
                		}
                	}
                	SharedPreferences.Editor editor = sp.edit();
                	editor.putString("RemoteSettings", jsonObject.toString());
                	editor.commit();
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
            if(!TextUtils.isEmpty(confString)){
                appconfig = FloatConfig.fromJson(new JSONObject(confString));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return appconfig;
    }

    /**
     * Filled once by isLauncherPackage. If the HOME query finds nothing, the list stays empty and
     * the query runs again on every call.
     */
    private static List<String> homeLauncherPackages = new ArrayList<String>();

    private static boolean isLauncherPackage(Context context, String packageName) {
        if (homeLauncherPackages == null || homeLauncherPackages.isEmpty()) {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);

            List<ResolveInfo> list = packageManager
                    .queryIntentActivities(intent,
                            PackageManager.MATCH_DEFAULT_ONLY);

            for (ResolveInfo info : list) {
                homeLauncherPackages.add(info.activityInfo.packageName);
            }
        }


        return homeLauncherPackages.contains(packageName);

    }

    public static String md5(final String s) {
        // Hashes the bytes from the platform default charset and prints them as 32 lowercase hex
        // digits, with %032x keeping leading zeros. Returns null only when MD5 is unavailable.
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            String hash = String.format("%1$032x", new BigInteger(1, digest.digest()));
            return hash;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Long cachedCounter = 0l;


    /**
     * Splits the path on "/" or "\" and keeps the last segment. That segment must contain a dot:
     * every part but the last is joined back with dots as the name and the last part becomes the
     * extension. For example, "/a/b/archive.tar.gz" gives "archive.tar.gz", while "/a/b/readme" or
     * a path ending in "/" gives "". Debug lines go to standard output.
     */
    public static String getFileNameFromUrl(URL url) {
        String name = "";

        //Get the whole path from the URL
        String urlPath = url.getPath();

        //Split the path into segments
        String[] urlPathContents = urlPath.split("[\\\\/]");

        //Verify we have some segments
        if (urlPathContents != null && urlPathContents.length > 0) {
            //Print how many segments we found :)
            int pcl = urlPathContents.length;
            System.out.println("Path Contents Length: " + pcl);

            for (int i = 0; i < urlPathContents.length; i++) {
                System.out.println("Path " + i + ": " + urlPathContents[i]);
            }

            //Get the last part of the URL, which we consider to be the filename
            String lastPart = urlPathContents[pcl - 1];
            String[] lastPartContents = lastPart.split("\\.");
            //Verify we have some Filename segments
            if (lastPartContents != null && lastPartContents.length > 1) {
                //Found some filename content
                int lpcl = lastPartContents.length;
                System.out.println("Last Part Length: " + lpcl);

                //We know we have the filename at least
                for (int i = 0; i < lpcl; i++) {
                    System.out.println("Last Part " + i + ": " + lastPartContents[i]);
                    if(i < lastPartContents.length - 1) {
                        //part of the file name
                        name += lastPartContents[i];
                        if(i < lpcl - 2){
                            name += ".";
                        }
                    }

                }

                //The last segment is the extension
                String extension = lastPartContents[lpcl - 1];

                String filename = name+"."+extension;

                System.out.println("Name: " + name);
                System.out.println("Extension: " + extension);
                System.out.println("Filename: " + filename);

                return filename;
            }
        }

        return "";
    }




    public static void startLoadingAnimation(View targetView) {
        startRotateAnimation(targetView);
    }


    public static void logDebug(Object info) {
        logWithTag("com.beldavio.chuanbang", info);
    }

    /**
     * Logs only while AppConfig.debuggable is true. Frame 3 is the method that called logDebug; for
     * a direct call to logWithTag, it is the caller's caller.
     */
    public static void logWithTag(String tag, Object info) {
        if (AppConfig.debuggable) {
            Log.d(tag,
                    Thread.currentThread().getStackTrace()[3].getMethodName()
                            + "():"
                            + Thread.currentThread().getStackTrace()[3]
                            .getLineNumber() + "> " + info);
        }
    }

    public static void startRotateAnimation(View targetView) {
        // Spins the view twice around its own centre every 1200 ms at constant speed. It repeats
        // until stopAnimation clears it, and a null view is ignored.
        if(targetView != null) {
            Interpolator lin = new LinearInterpolator();
            RotateAnimation rani = new RotateAnimation(0.0f, 720.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rani.setInterpolator(lin);
            rani.setDuration(1200);
            rani.setRepeatMode(Animation.RESTART);
            rani.setRepeatCount(Animation.INFINITE);

            targetView.startAnimation(rani);
        }
    }

    /**
     * Returns true only for MOBILE; WIFI and NOTHING both leave netOk false.
     */
    public static boolean isMobileNetwork() {
        boolean netOk = false;

        final GlobalApplication application = GlobalApplication.instance;

        NetworkType netStat = NetworkType.getState(application);

        switch (netStat) {
            case MOBILE:
                netOk = true;
                break;
            case WIFI:
                break;
            case NOTHING:
                break;
        }

        return netOk;
    }

    public static void stopAnimation(View targetView){
        if(targetView != null){
            targetView.clearAnimation();
        }
    }

    /**
     * 确保创建必要的目录，存在返回true，创建成功返回true，否则返回false
     */
    public static boolean ensureDirectoryExists(String path){
        File dir = new File(path);
        if(dir.exists()){
            return true;
        }
        if(!dir.mkdirs()){
            logWithTag("com.beldavio.chuanbang","Problem creating folder " + path);
            return false;
        }
        return true;
    }

    /**
     * Splits at the first occurrence of the marker into {before, after}, so "A" + marker + "B"
     * gives {"A", "B"}. Returns null when str is empty or has no marker.
     */
    public static String[] splitUrlByMarker(String str){
        String[] ss = null;

        try{
            if (!TextUtils.isEmpty(str)) {
                if (str.contains("&aksjdfhuwe=")) {
                    ss = new String[2];
                    ss[0] = str.substring(0, str.indexOf("&aksjdfhuwe="));
                    int pos = str.indexOf("&aksjdfhuwe=")
                            + "&aksjdfhuwe=".length();
                    ss[1] = str.substring(pos, str.length());
                }
            }
        }
        catch(Exception ex){
            ex.printStackTrace();
        }


        return ss;
    }


}
