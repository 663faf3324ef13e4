/*
 * Background task that fetches one match by activity.suitId and then builds MatchActivity around
 * it. onPreExecute replaces any open activity.loadingDialog with a new loading dialog,
 * doInBackground calls the API off the main thread, and onPostExecute hides the dialog and then
 * either closes the activity or stores the match, builds the views and shows the first page.
 */
package com.beldavio.chuanbang.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.dialog.LoadingDialog;
import com.beldavio.chuanbang.models.WaterfallItem;
import com.beldavio.chuanbang.network.ApiClient2;
import com.beldavio.chuanbang.network.ApiException;
import com.beldavio.chuanbang.network.CodedException;

/**
 * 网络获取相关数据。
 */
final class MatchLoadTask extends AsyncTask
{
    final MatchActivity activity;

    MatchLoadTask(MatchActivity activity)
    {
        super();
        this.activity = activity;
    }

    /**
     * 获取搭配详情。
     * 
     * @return 搭配详情，失败为null。
     */
    private WaterfallItem loadMatch()
    {
        WaterfallItem result = null;
        // An empty or null suitId skips the request and yields null.
        if (!TextUtils.isEmpty(activity.suitId))
        {
            try
            {
                result = ApiClient2.getInstance(
                        activity).getSuitDetail(activity.suitId);
            }
            catch (ApiException e)
            {
                // API and coded errors are only logged; result stays null, which onPostExecute
                // treats as failure.
                e.printStackTrace();
            }
            catch (CodedException e)
            {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    protected final Object doInBackground(Object... params)
    {
        return loadMatch();
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        WaterfallItem match = (WaterfallItem) result;
        super.onPostExecute(match);
        activity.loadingDialog.hide();
        if (match == null)
        {
            activity.showToast("param is null");
            activity.finish();
        }
        else
        {
            // The match is stored first, so initViews() and showInitialPage() find it on the
            // activity.
            activity.match = match;
            activity.initViews();
            MatchActivity.showInitialPage(activity);
        }
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();

        // Dismissing the old dialog first keeps two loading dialogs from stacking when this task
        // starts again.
        if (activity.loadingDialog != null)
        {
            activity.loadingDialog.dismiss();
        }
        activity.loadingDialog = LoadingDialog.create(activity);
        activity.loadingDialog.setMessage(activity.getString(R.string.loading_text));
        activity.loadingDialog.show();
    }
}
