/*
 * AsyncTask base that records the outcome of background work in public fields. success starts
 * true; a subclass clears it and sets exception when its work fails.
 */
package com.beldavio.chuanbang.network;

import android.os.AsyncTask;

import com.beldavio.chuanbang.dialog.LoadingDialog;

public abstract class BaseUploadTask extends AsyncTask {
    public boolean success = true;
    public Exception exception = null;

    private LoadingDialog progressDialog = null;
}
