/*
 * Base listener for BaseCallbackTask. Each callback only logs its event name under tag, and
 * subclasses override the ones they need; onStart logs "onPreExecute".
 */
package com.beldavio.chuanbang.task;

import com.beldavio.chuanbang.utils.AppUtils;

public abstract class TaskListener {
    /**
     * BaseCallbackTask also logs under this tag when a failed task still holds a result.
     */
    public String tag = "OnTaskExecuteListener";

    public void onStart() {
        AppUtils.logWithTag(tag, "onPreExecute");
    }

    public void onSucceed(Object result) {
        AppUtils.logWithTag(tag, "onSucceed");
    }

    public void onFailed(Throwable error) {
        AppUtils.logWithTag(tag, "onFailed");
    }

    public void onCancelled() {
        AppUtils.logWithTag(tag, "onCancelled");
    }
}
