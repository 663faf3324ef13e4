/*
 * AsyncTask base that routes the task's lifecycle to a TaskListener. onPreExecute calls onStart,
 * and doInBackground delegates to runInBackground. Its Boolean return chooses the outcome reported
 * in onPostExecute, and cancellation calls onCancelled. Subclasses hand back data by setting the
 * result and error fields before they return.
 */
package com.beldavio.chuanbang.task;

import android.os.AsyncTask;

import com.beldavio.chuanbang.utils.AppUtils;

public abstract class BaseCallbackTask extends AsyncTask {

    private TaskListener listener;
    protected Object result;
    protected Throwable error;

    public BaseCallbackTask(TaskListener listener) {
        super();
        this.listener = listener;
    }

    /**
     * The default returns false with no result or error set, which leads to onFailed(null).
     */
    protected Boolean runInBackground(Object... params) {
        return false;
    };

    @Override
    protected Object doInBackground(Object[] params) {
        return runInBackground(params);
    }

    // ///////////////////////////////////////////////////////////
    // methods
    // ///////////////////////////////////////////////////////////

    @Override
    protected void onCancelled() {
        try {
            super.cancel(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (listener != null)
            listener.onCancelled();
    }

    @Override
    protected void onPostExecute(Object result) {

        // The parameter holds the Boolean from runInBackground; the payload is in the field
        // this.result. When the Boolean is true, onSucceed is called. When it is false and a
        // result is set, the failure is only logged and onFailed is not called. Otherwise onFailed
        // receives the error.
        Boolean ret = (Boolean) result;
        if (ret) {
            if (listener != null)
                listener.onSucceed(this.result);
        } else if (listener != null && this.result != null) {
            AppUtils.logWithTag(listener.tag, "onFailed");
        } else {
            if (listener != null)
                listener.onFailed(error);
        }
    }

    @Override
    protected void onPreExecute() {
        if (listener != null)
            listener.onStart();
    }
}
