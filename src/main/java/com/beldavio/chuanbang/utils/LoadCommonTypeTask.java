/*
 * Runs owner.loadTypes on a background thread and only logs whether it succeeded; nothing else
 * reads the result.
 */
package com.beldavio.chuanbang.utils;

import android.os.AsyncTask;

final class LoadCommonTypeTask extends AsyncTask {
    final AppInitializer owner;

    LoadCommonTypeTask(AppInitializer ownerUpdateHelper) {
        super();
        owner = ownerUpdateHelper;
    }

    /**
     * Any exception is logged and turned into false, so the task itself never fails.
     */
    private Boolean loadCommonType() {
        Boolean success = false;
        try {
            AppUtils2.logDebug(AppInitializer.class.getSimpleName(), "LoadCommonTypeTask doInBackground");
            success = this.owner.loadTypes();
        } catch (Exception e) {
            AppUtils2.logError(AppInitializer.class.getSimpleName(), e);
        }
        return success;
    }

    @Override
    protected final Object doInBackground(Object... args) {
        return loadCommonType();
    }

    @Override
    protected final void onPostExecute(Object result) {
        Boolean succ = (Boolean) result;
        AppUtils2.logDebug(AppInitializer.class.getSimpleName(), "LoadCommonTypeTask onPostExecute = " + succ);
    }

    @Override
    protected final void onPreExecute() {
        AppUtils2.logDebug(AppInitializer.class.getSimpleName(), "LoadCommonTypeTask onPreExecute");
    }
}
