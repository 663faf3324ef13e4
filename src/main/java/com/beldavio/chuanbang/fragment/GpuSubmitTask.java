/*
 * Sends a design request built from the params map as a multipart request while a loading dialog
 * is shown, then applies the server's answer to the fragment. onPreExecute replaces any open
 * tipDialog. doInBackground builds and sends the request, then reads data.success and data.msg.
 * onPostExecute clears fragment.uploadTask, dismisses the dialog, and then either shows a toast
 * with the error or acts on the success code: 1 resets the form, 0 only shows the message, and any
 * code other than 0 also deletes the temporary photo and finishes a hosting GpuActivity.
 */
package com.beldavio.chuanbang.fragment;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.dialog.LoadingDialog;
import com.beldavio.chuanbang.gpuimage.activity.GpuActivity;
import com.beldavio.chuanbang.network.ApiClient;
import com.beldavio.chuanbang.network.ApiClient2;
import com.beldavio.chuanbang.network.ApiException;
import com.beldavio.chuanbang.network.CodedException;
import com.beldavio.chuanbang.network.ProgressEntity;
import com.beldavio.chuanbang.utils.AppUtils2;
import com.beldavio.chuanbang.utils.PhotoFileUtils;
import com.beldavio.chuanbang.utils.ToastUtils;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

final class GpuSubmitTask extends AsyncTask {

    private Map params = null;
    final TabGpuFragment fragment;
    private Throwable error;
    private String message;
    private int successCode = 0;

    public GpuSubmitTask(TabGpuFragment fragment, Map params) {
	this.fragment = fragment;
	this.params = params;
    }

    @Override
    protected final void onPreExecute() {
	// Any earlier dialog is dismissed first, so only one stays on screen.
	if (fragment.tipDialog != null)
	    fragment.tipDialog.dismiss();
	fragment.tipDialog = LoadingDialog.create(fragment.activity);
	fragment.tipDialog.setMessage("正在提交搭配请求...");
	fragment.tipDialog.show();
    }

    @Override
    protected final void onProgressUpdate(Object[] values) {
    }

    @Override
    protected final Object doInBackground(Object[] params) {
	return submitGpuRequest();
    }

    @Override
    protected final void onPostExecute(Object result) {
	Integer item = (Integer) result;
	// Cleared whatever the outcome, so a new upload can be started.
	fragment.uploadTask = null;
	if (fragment.tipDialog != null)
	    fragment.tipDialog.dismiss();

	// error is set whenever submitGpuRequest failed, and then item is null, so this check must
	// come before item is unboxed.
	if (error != null)
	    ToastUtils.showToast(
		    fragment.activity,
		    AppUtils2.getErrorMessage(fragment.activity, error,
			    R.string.dp_failed));
	else {
	    // Success code 1 clears the text, the preview image and the upload views before falling
	    // through to delete the temporary file.
	    if (item.intValue() == 1) {
		fragment.introEdit.setText("");
		fragment.showPicView.setImageBitmap(null);
		fragment.restoreUploadViews();
		if (!TextUtils.isEmpty(message))
		    ToastUtils.showToast(fragment.activity, message);
	    } else if (item.intValue() == 0) {
		// Code 0 only shows the message and returns, keeping the temporary file and the screen.
		if (!TextUtils.isEmpty(message))
		    ToastUtils.showToast(fragment.activity, message);
		return;
	    }

	    // Reached for code 1 and for any code other than 0.
	    File file = new File(PhotoFileUtils.getPhotoDir() + fragment.tempPicPath);
	    if (file.exists())
		file.delete();

	    // Only a GpuActivity host is finished; other hosts stay open.
	    if (fragment.activity instanceof GpuActivity)
		fragment.activity.finish();
	}
    }

    private Integer submitGpuRequest() {
	ProgressEntity entity = null;
	Integer result = null;
	try {
	    entity = ApiClient2.getInstance(fragment.activity)
		    .buildDesignRequest(params);
	    String contents = ApiClient2.getInstance(fragment.activity)
		    .executeMultipart(entity);
	    // An error reply is parsed into an ApiException and thrown wrapped in a CodedException, so
	    // the catch below records it as error.
	    if (ApiClient.isErrorResponse(contents)) {
		ApiException apiException = new ApiException();
		ApiClient.dispatchResponse(contents, apiException);
		throw new CodedException(apiException);
	    }

	    JSONObject object = new JSONObject(contents);
	    // If "data" is missing, object becomes null and the next line throws; the catch stores
	    // that exception as error.
	    object = object.optJSONObject("data");
	    // optInt returns 0 when "success" is absent, and onPostExecute treats 0 as "show the
	    // message only".
	    successCode = object.optInt("success");
	    message = object.optString("msg");
	    result = successCode;
	} catch (Exception e) {
	    e.printStackTrace();
	    this.error = e;
	}
	return result;
    }

    @Override
    protected final void onCancelled() {
	if (fragment.tipDialog != null) {
	    fragment.tipDialog.dismiss();
	}
    };
}
