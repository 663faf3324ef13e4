/*
 * Stand-in for the TalkingData analytics SDK's TCAgent (com.tendcloud.tenddata, not served by any
 * registry): nothing is sent anywhere; with LOG_ON each call is only written to the Android log. Only the
 * members the app calls.
 */
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class TCAgent {

    public static boolean LOG_ON = false;

    private static void log(String msg) {
        if (LOG_ON) {
            Log.d("TCAgentStandIn", msg);
        }
    }

    public static void init(Context context) {
        log("init");
    }

    public static void setReportUncaughtExceptions(boolean report) {
        log("setReportUncaughtExceptions " + report);
    }

    public static void onResume(Activity activity) {
        log("onResume " + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        log("onPause " + activity.getClass().getSimpleName());
    }

    public static void onEvent(Context context, String eventId) {
        log("onEvent " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        log("onEvent " + eventId + " " + label);
    }

    public static void onEvent(Context context, String eventId, String label, Map<String, Object> params) {
        log("onEvent " + eventId + " " + label + " " + params);
    }
}
