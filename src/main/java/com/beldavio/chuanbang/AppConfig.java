/*
 * Holds static settings for the whole process: build and channel fields that this class leaves
 * unset, storage paths under external storage, and a device identifier. The deviceId field starts
 * null and gets its value only from initDeviceId, so that method must run before anything reads
 * it. initDeviceId reuses a hashed identifier saved in the default shared preferences, or derives
 * a new one from ANDROID_ID and saves it, and falls back to UNKNOWN when no identifier is
 * available.
 */
package com.beldavio.chuanbang;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.beldavio.chuanbang.utils.AppUtils;

public final class AppConfig {

	
    public static int versionCode;

    /**
     * Worked out once when the class loads, from the external storage directory at that moment;
     * the icons, icons_mf and screenshots paths all extend this base.
     */
    public static final String baseDir = Environment.getExternalStorageDirectory()
            + "/chuanbang/da/";
    public static final String iconsDir = baseDir + "icons/";
    public static final String iconsMfDir = baseDir + "icons_mf/";
    public static final String screenshotsDir = baseDir + "screenshots/";
    public static String appName = "styling";
    
    
    public static boolean debuggable;

    public static String versionName;

    public static String channelId="";

    public static String clientPackageName="";
    
    public static String packageName="";
    
    public static String deviceId=null;
    
    
    /**
     * Returns AppUtils.md5 of the ANDROID_ID setting, so the value initDeviceId saves is the hash,
     * not the raw setting.
     */
    private static synchronized String generateDeviceId(Context context) {
        String deviceId=Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID);
	return AppUtils.md5(deviceId);	
    }
    
    
    //读取保存的设备ID，没有则由ANDROID_ID生成并保存
    public static void initDeviceId(Context context){
	SharedPreferences pref=PreferenceManager.getDefaultSharedPreferences(context);
	String deviceId=pref.getString("DeviceID",null);
	// Only a first run, or a run after preferences were cleared, reaches this branch; later runs
	// reuse the saved value, so the ID stays the same even if ANDROID_ID changes.
	if (deviceId==null){ 
            deviceId=AppConfig.generateDeviceId(context);
            if (deviceId!=null){
                SharedPreferences.Editor editor=PreferenceManager.getDefaultSharedPreferences(context).edit();
	        editor.putString("DeviceID",deviceId);
	        // commit writes synchronously, so the ID is on disk before this method returns.
	        editor.commit(); 
            }
        }
        // A null result saves nothing, so the next call tries to generate the ID again; until then
        // deviceId reads UNKNOWN.
        if (deviceId!=null){
	    AppConfig.deviceId=deviceId;
	}else{
	    AppConfig.deviceId="UNKNOWN";		
	}
    } 

}
