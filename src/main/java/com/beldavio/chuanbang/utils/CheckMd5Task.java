/*
 * Asks the owner's md5Source for a checksum on a background thread, then compares it on the UI
 * thread with owner.lastMd5. When they differ and no load task is running, it starts a new
 * LoadCommonTypeTask through TaskExecutor and stores it in owner.updateTask.
 */
package com.beldavio.chuanbang.utils;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.beldavio.chuanbang.task.TaskExecutor;

final class CheckMd5Task extends AsyncTask {
    final AppInitializer owner;

    CheckMd5Task(AppInitializer ownerUpdateHelper) {
        super();
        owner = ownerUpdateHelper;
    }

    /**
     * Returns null if fetching fails, so onPostExecute does nothing in that case.
     */
    private String checkMd5() {
        String newMd5 = null;
        try {
            AppUtils2.logDebug(AppInitializer.class.getSimpleName(), "CheckMD5Task doInBackground");

            newMd5 = this.owner.md5Source.getCommonMd5();
        } catch (Exception e) {
            AppUtils2.logError(AppInitializer.class.getSimpleName(), e);
        }
        return newMd5;
    }

    @Override
    protected final Object doInBackground(Object... args) {
        return checkMd5();
    }

    @Override
    protected final void onPostExecute(Object result) {
        String md5 = (String) result;
        AppUtils2.logDebug(AppInitializer.class.getSimpleName(), "CheckMD5Task onPostExecute = " + md5);

        if (!TextUtils.isEmpty(md5)) {
            if (!md5.equals(owner.lastMd5)) {
                AppUtils2.logDebug(AppInitializer.class.getSimpleName(), "checkUpdate is too old");

                // owner.updateTask is shared state. A new load starts only when there is none or
                // the previous one has FINISHED, so at most one runs at a time.
                if (owner.updateTask == null || owner.updateTask.getStatus() == Status.FINISHED) {
                    owner.updateTask = new LoadCommonTypeTask(owner);
                    TaskExecutor.executeTask(owner.updateTask);

                    AppUtils2.logDebug(AppInitializer.class.getSimpleName(), "checkUpdate mTask == null || == Status.FINISHED new one task");
                } else {
                    AppUtils2.logDebug(AppInitializer.class.getSimpleName(), "checkUpdate mTask != null do nothing");
                }
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        AppUtils2.logDebug(AppInitializer.class.getSimpleName(), "CheckMD5Task onPreExecute");
    }
}
