/*
 * Posts the chosen pictures and a tag string as one multipart upload, with a loading dialog on the
 * activity for the whole run. The background step turns an error response or any exception into
 * the error field, and otherwise reads data.success and data.msg. onPostExecute and onCancelled
 * both clear the activity's upload task and close the dialog before doing anything else. A success
 * that comes with a message shows it and closes the screen.
 */
package com.beldavio.chuanbang.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.network.ApiClient;
import com.beldavio.chuanbang.network.ApiClient2;
import com.beldavio.chuanbang.network.ApiException;
import com.beldavio.chuanbang.network.CodedException;
import com.beldavio.chuanbang.network.ProgressEntity;
import com.beldavio.chuanbang.dialog.LoadingDialog;
import com.beldavio.chuanbang.utils.AppUtils2;
import com.beldavio.chuanbang.utils.ToastUtils;

import java.util.ArrayList;

import org.json.JSONObject;

final class UploadPictureTask extends AsyncTask {
    final UploadPictureActivity activity;
    private Throwable error;
    private String message;
    /**
     * The server's data.success value. 1 and 0 are the only codes onPostExecute acts on.
     */
    private int resultCode = 0;
    private ArrayList pictures;
    private String tag;

    public UploadPictureTask(UploadPictureActivity uploadPictureActivity, ArrayList pictures2, String tagstr) {
        super();
        activity = uploadPictureActivity;
        pictures = pictures2;
        tag = tagstr;
    }

    private Integer uploadPictures() {
        Integer rlt = null;

        try {
            ProgressEntity httpEntity = ApiClient2.getInstance(activity).buildCircleNewsUpload(pictures,tag);
            String reponse = ApiClient2.getInstance(activity).executeMultipart(httpEntity);
            // An error response is decoded into an ApiException and thrown wrapped in a
            // CodedException. The catch below stores it in error, so the UI side treats it like
            // any other failure.
            if (ApiClient.isErrorResponse(reponse)) {
                ApiException exception = new ApiException();
                ApiClient.dispatchResponse(reponse, exception);
                throw new CodedException(exception);
            } else {
                JSONObject object = new JSONObject(reponse);
                JSONObject dataObject = object.optJSONObject("data");
                // Missing success or msg fields read as 0 and an empty string, so such an answer
                // is treated as code 0 with no toast.
                resultCode = dataObject.optInt("success");
                message = dataObject.optString("msg");

                rlt = resultCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.error = e;
        }
        // Null whenever error is set. onPostExecute checks error first, so it reads this value
        // only when it is set.
        return rlt;
    }

    @Override
    protected final Object doInBackground(Object[] paramArrayOfParams) {
        return uploadPictures();
    }

    @Override
    protected final void onCancelled() {
        // Cancellation shows no toast; it only releases the task slot and the dialog.
        activity.clearUploadTask();
        if (activity.dialog != null) {
            activity.dialog.dismiss();
        }

    }

    @Override
    protected final void onPostExecute(Object result) {
        Integer resultCode = (Integer) result;

        activity.clearUploadTask();
        if (activity.dialog != null) {
            activity.dialog.dismiss();
        }
        if (error == null) {
            // Code 1 finishes the screen only when a message came with it. Code 1 with an empty
            // message leaves the screen open without a toast, and codes other than 0 and 1 do
            // nothing.
            if (resultCode == 1) {
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.showToast(activity, message);
                    activity.finish();
                }
            } else if (resultCode == 0) {
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.showToast(activity, message);
                }
            }
        } else {
            // getErrorMessage is given public_pic_fail as its default resource.
            ToastUtils.showToast(activity, AppUtils2.getErrorMessage(activity, error, R.string.public_pic_fail));
        }
    }

    @Override
    protected final void onPreExecute() {
        // Any dialog left from an earlier run is closed before a new one replaces it, so only one
        // stays on screen.
        if (activity.dialog != null) {
            activity.dialog.dismiss();
        }

        activity.dialog = LoadingDialog.create(activity);
        activity.dialog.setMessage("正在发布图片...");
        activity.dialog.show();
    }

    @Override
    protected final void onProgressUpdate(Object[] paramArrayOfProgress) {
    }
}
