/*
 * Calls logout on the shared ApiClient2 in the background and stores its return as the task
 * result. An exception is printed and stored as the error, and false is returned. The task is
 * built with a null listener, so BaseCallbackTask reports the outcome to nobody.
 */
package com.beldavio.chuanbang.task;

import android.content.Context;

import com.beldavio.chuanbang.network.ApiClient2;

public final class InitTask extends BaseCallbackTask {

    private Context context;
    private ApiClient2 api;

    public InitTask(Context context) {
        super(null);
        this.context = context;
    }

    @Override
    protected final Boolean runInBackground(Object... params) {
        // The client is fetched on the worker thread the first time the task runs.
        if (api == null) {
            api = ApiClient2.getInstance(context);
        }
        try {
            this.result = api.logout();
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
