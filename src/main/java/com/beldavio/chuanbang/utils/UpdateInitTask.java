/*
 * Background task, built on BaseCallbackTask, that runs checkUpdate on the AppInitializer
 * singleton for the given context.
 */
package com.beldavio.chuanbang.utils;

import android.content.Context;

import com.beldavio.chuanbang.task.BaseCallbackTask;

public final class UpdateInitTask extends BaseCallbackTask {
    private Context context;

    public UpdateInitTask(Context c) {
        super(null);
        this.context = c;
    }

    /**
     * Returns true only if checkUpdate completed. On an exception it stores it in the inherited
     * error field and returns false.
     */
    @Override
    protected final Boolean runInBackground(Object... params) {
        boolean success = false;

        try {
            AppInitializer.getInstance(this.context).checkUpdate();
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
            this.error = e;
        }

        return success;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return runInBackground(params);
    }

}
