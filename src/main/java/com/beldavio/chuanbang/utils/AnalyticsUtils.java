/*
 * Sends activity lifecycle calls and named events to two trackers, TCAgent and the analytics
 * tracker's Config. initAnalytics has to run before the track methods. Each trackEvent variant
 * reports the same action to both trackers, replacing an empty value or id with the text "NULL".
 */
package com.beldavio.chuanbang.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.beldavio.analytics.tracker.Config;
import com.beldavio.chuanbang.AppConfig;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;

public final class AnalyticsUtils
{
    public static boolean debugMode = false;

    public static void trackActivityResume(Activity activity)
    {
        TCAgent.onResume(activity);
    }

    public static void initAnalytics(Context context)
    {
        try
        {
            // Any failure while setting up either tracker is logged and swallowed, so app startup
            // continues without analytics.
            Config.getInstance(context).init(AppConfig.debuggable, 30, context);
            TCAgent.LOG_ON = true;
            TCAgent.init(context);
            // Uncaught-exception reporting through TCAgent is turned off only while debugMode is
            // true.
            if (debugMode)
            {
                TCAgent.setReportUncaughtExceptions(false);
            }
            else
            {
                TCAgent.setReportUncaughtExceptions(true);
            }
        }
        catch (Exception e)
        {
            AppUtils.logDebug(e);
            e.printStackTrace();
        }
    }

    public static void trackEvent(Context c, String categoty, String action)
    {
        TCAgent.onEvent(c, action);
        // Config receives an empty label and the fixed value "1" for events sent without a value.
        Config.trackEvent(categoty, action, "", "1");
    }

    public static void trackEventWithValue(Context c, String categoty, String action, String value)
    {
        if (TextUtils.isEmpty(value))
            value = "NULL";
        TCAgent.onEvent(c, action, value);
        Config.trackEvent(categoty, action, value, "1");
    }

    /**
     * A null value is left out of the TCAgent parameter map but is still passed to
     * Config.trackEvent unchanged. An empty id becomes "NULL" for both trackers.
     */
    public static void trackEventWithParams(Context c, String categoty, String action, String id, String value)
    {
        if (TextUtils.isEmpty(id))
            id = "NULL";
        HashMap<String, Object> param = new HashMap<String, Object>();
        putIfNotNull(param, "obj1", id);
        putIfNotNull(param, "obj2", value);
        TCAgent.onEvent(c, action, id, param);
        Config.trackEvent(categoty, action, id, value);
    }

    private static void putIfNotNull(HashMap<String, Object> param, String key, String value)
    {
        if (null != value)
            param.put(key, value);
    }

    public static void trackActivityPause(Activity mContext)
    {
        TCAgent.onPause(mContext);
    }
}
