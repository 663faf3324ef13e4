/*
 * Checks for an app update in the background and applies the answer to the UI. doInBackground
 * fetches a VersionInfo from ApiClient2. On the UI thread, onPostExecute hides the progress view
 * and shows or hides the badge from newNotice and newCircle. It opens a DownloadDialog when the
 * server's version code is higher than AppConfig.versionCode. A failed fetch returns null and is
 * recorded in BaseUploadTask's success and exception fields; after that, only the progress view is
 * changed.
 */
package com.beldavio.chuanbang.task;

import android.content.Context;
import android.view.View;

import com.beldavio.chuanbang.AppConfig;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.dialog.ActionClickListener;
import com.beldavio.chuanbang.dialog.DownloadDialog;
import com.beldavio.chuanbang.dialog.ExitClickListener;
import com.beldavio.chuanbang.models.VersionInfo;
import com.beldavio.chuanbang.network.ApiClient2;
import com.beldavio.chuanbang.network.BaseUploadTask;
import com.beldavio.chuanbang.utils.AppUtils;
import com.beldavio.chuanbang.utils.ToastUtils;
import com.beldavio.chuanbang.views.FontTextView;

public final class UpdateCheckTask extends BaseUploadTask {

    private Context context;
    /**
     * Set to false by the constructor; both toast branches below depend on it.
     */
    private boolean showToast;
    private View progressView;
    private FontTextView badgeView;

    public UpdateCheckTask(Context context, FontTextView badge) {
        super();
        this.context = context;
        this.showToast = false;

        this.badgeView = badge;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // Runs on the worker thread and returns null when the fetch fails.
        return fetchUpdateInfo();
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();

        if (progressView != null) {

            progressView.setVisibility(View.VISIBLE);
            AppUtils.startLoadingAnimation(progressView);
        }

        if (showToast == true) {
            ToastUtils.showToastResId(this.context, R.string.update_toast_start);
        }

    }

    @Override
    protected final void onCancelled(Object result) {
    }

    @Override
    protected final void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected final void onPostExecute(Object result) {
        VersionInfo versionInfo = (VersionInfo) result;
        super.onPostExecute(versionInfo);

        if (progressView != null) {
            AppUtils.stopAnimation(progressView);
            progressView.setVisibility(View.GONE);
        }

        if (versionInfo != null) {

            if (badgeView != null) {
                // The badge is hidden only when both values are the string "0"; null or any other
                // value shows it. For example, newNotice "0" with newCircle "2" makes it visible.
                if ("0".equals(versionInfo.newNotice) && "0".equals(versionInfo.newCircle)) {
                    badgeView.setVisibility(View.GONE);
                } else {
                    badgeView.setVisibility(View.VISIBLE);
                }
            }

            // check new version
            if (versionInfo.versionCode <= AppConfig.versionCode) {
                if (this.showToast == true) {
                    ToastUtils.showToastResId(this.context, R.string.update_toast_latest);
                }
            } else {
                DownloadDialog dialog = new DownloadDialog(context);
                // The download and cancel listeners are both given the version info and the dialog
                // itself.
                dialog.setDownloadButton(new ActionClickListener(context, versionInfo, dialog));
                dialog.setDefaultCancel(new ExitClickListener(versionInfo, context, dialog));
                // The version's feature text becomes the dialog message.
                dialog.setMessageText(versionInfo.feature);
                dialog.show();
            }
        }

    }

    private VersionInfo fetchUpdateInfo() {

        VersionInfo info = null;
        try {
            ApiClient2.getInstance(context);
            info = ApiClient2.getInstance(context).getVersionInfo();
        } catch (Exception e) {
            e.printStackTrace();
            // Written on the worker thread before the task finishes; the null info returned
            // alongside tells onPostExecute to skip the badge and dialog.
            exception = e;
            success = false;
        }
        return info;
    }
}
