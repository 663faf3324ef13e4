/*
 * Registers or unregisters the device token through ApiClient2 in the background. A first
 * parameter is cast to String and passed to registerDeviceToken; with no parameters,
 * unregisterDeviceToken is called. The result or exception goes into BaseCallbackTask's fields,
 * and the null listener means the outcome goes to nobody.
 */
package com.beldavio.chuanbang.task;

import android.content.Context;

import com.beldavio.chuanbang.network.ApiClient2;

public final class QueryTask extends BaseCallbackTask {

    private Context context;

    public QueryTask(Context context) {
        super(null);
        this.context = context;

    }

    @Override
    protected final Boolean runInBackground(Object... params) {
        try {

            // Null and an empty array both take the unregister branch. A first parameter that is
            // not a String throws ClassCastException, which is caught and reported as a failure.
            if (params != null && params.length > 0) {
                String response = (String) params[0];
                this.result = ApiClient2.getInstance(context).registerDeviceToken(response);
            } else {
                this.result = ApiClient2.getInstance(context).unregisterDeviceToken();
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            this.error = e;
            return false;
        }

    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return runInBackground(params);
    }
}
