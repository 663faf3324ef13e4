/*
 * Background task that sends a race request for a match and reports failure with a toast.
 * onPreExecute swaps in a new loading dialog, doInBackground calls getRaceDetail with the
 * WaterfallItem passed as the first parameter, and both onPostExecute and onCancelled reset the
 * race state on MatchActivity and dismiss the dialog.
 */
package com.beldavio.chuanbang.activity;

import android.os.AsyncTask;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.models.WaterfallItem;
import com.beldavio.chuanbang.network.ApiClient2;
import com.beldavio.chuanbang.utils.AppUtils2;
import com.beldavio.chuanbang.dialog.LoadingDialog;

import org.json.JSONObject;

/**
 * 后台提交请求，失败时提示。
 */
public final class MatchRaceTask extends
        AsyncTask
{

    final MatchActivity activity;

    /**
     * Set on the background thread and read in onPostExecute on the main thread after the task
     * ends; non-null means the request threw.
     */
    private Exception error = null;

    public MatchRaceTask(MatchActivity activity)
    {
        super();
        this.activity = activity;
    }

    private JSONObject requestRace(Object... params)
    {
        JSONObject resultObject = null;

        try
        {
            // 判断搭配信息是否为空
            if (params == null || params.length <= 0)
            {
                // Thrown inside the try, so a missing match is handled like any request error:
                // logged, stored in error, with null returned.
                throw new IllegalArgumentException("param must be match ");
            }

            WaterfallItem match = (WaterfallItem) params[0];

            ApiClient2 client = ApiClient2.getInstance(activity);
            resultObject = client.getRaceDetail(match.itemId);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            error = e;
        }

        return resultObject;

    }

    @Override
    protected final Object doInBackground(Object... params)
    {
        return requestRace(params);
    }

    @Override
    protected final void onCancelled(Object result3)
    {
        JSONObject result = (JSONObject) result3;
        super.onCancelled(result);
        // Cancellation resets the state and closes the dialog but shows no toast.
        MatchActivity.resetRaceState(activity);
        if (activity.loadingDialog != null)
        {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    protected final void onPostExecute(Object result2)
    {
        JSONObject result = (JSONObject) result2;
        super.onPostExecute(result);
        MatchActivity.resetRaceState(activity);
        if (activity.loadingDialog != null)
        {
            activity.loadingDialog.dismiss();
        }
        if (error == null)
        {
            int success = result.optInt("success");
            String msg = result.optString("msg");

            // A reply with success 1 stays silent; any other value shows the server's msg,
            // including a missing field, which optInt reads as 0.
            if (success != 1)
            {
                activity.showToast(msg);
            }
        }
        else
        {
            // The toast text comes from AppUtils2.getErrorMessage, given the stored exception and
            // a string resource.
            activity.showToast(AppUtils2.getErrorMessage(
                    activity.getApplicationContext(), error, R.string.race_succeed));
        }
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
        if (activity.loadingDialog != null)
        {
            activity.loadingDialog.dismiss();
        }
        activity.loadingDialog = LoadingDialog.create(activity);
        activity.loadingDialog.setMessage(activity.getString(R.string.racing));
        activity.loadingDialog.show();
    }
}
