package com.beldavio.chuanbang.task;

import android.os.AsyncTask;
import android.os.Build;

public final class TaskExecutor {

    /**
     * From Honeycomb on, execute() runs tasks one at a time. THREAD_POOL_EXECUTOR lets them run in
     * parallel.
     */
    public static void executeTask(AsyncTask task, Object... params) {
        // No params go on as null: the empty Object[] made here would not cast to the Void[] of
        // the tasks typed AsyncTask<Void, ...>.
        if (params.length == 0) {
            params = null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        } else {
            task.execute(params);
        }
    }

    /**
     * Chosen at compile time for BaseCallbackTask arguments, and behaves the same as the general
     * form.
     */
    public static void executeTask(BaseCallbackTask task, Object... params) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        } else {
            task.execute(params);
        }
    }
}
