/*
 * Stand-in for the Tencent XG push SDK 2.x (com.tencent.android.tpush, not served by any registry):
 * no push service is reached. registerPush answers as the real SDK does, with a FEEDBACK broadcast to
 * the app's own XGPushBaseReceiver that reports the registration, but the token it carries,
 * "standin-token-<n>", says plainly it is not a real one. Only the members the app calls.
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class XGPushManager {

    private static int registrations;

    public static void registerPush(Context context) {
        String token = "standin-token-" + (++registrations);
        if (XGPushConfig.debug) {
            Log.d("XGPushStandIn", "registerPush answers with " + token);
        }
        Intent intent = new Intent(XGPushBaseReceiver.ACTION_FEEDBACK);
        intent.setPackage(context.getPackageName());
        intent.putExtra(XGPushBaseReceiver.EXTRA_FEEDBACK_TYPE, XGPushBaseReceiver.FEEDBACK_REGISTER);
        intent.putExtra(XGPushBaseReceiver.EXTRA_ERROR_CODE, 0);
        intent.putExtra(XGPushBaseReceiver.EXTRA_TOKEN, token);
        context.sendBroadcast(intent);
    }
}
