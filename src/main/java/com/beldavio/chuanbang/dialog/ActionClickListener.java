/*
 * Click handler for a download dialog's action button. It hands the version's url and the app name
 * to an ApkDownloadTask through TaskExecutor, finishes the host screen when the update is forced,
 * and then dismisses the dialog.
 */
package com.beldavio.chuanbang.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.models.VersionInfo;
import com.beldavio.chuanbang.task.TaskExecutor;
import com.beldavio.chuanbang.utils.ApkDownloadTask;

public final class ActionClickListener implements View.OnClickListener {

	final Context context;
	final VersionInfo info;
	final DownloadDialog dialog;

	public ActionClickListener(Context context, VersionInfo info, DownloadDialog dialog) {
		this.context = context;
		this.info = info;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		TaskExecutor.executeTask(new ApkDownloadTask(this.context), new String[] { this.info.url, this.context.getString(R.string.app_name) });
		// Only force == 1 closes the screen, and only when the context is an Activity. The
		// download task has already been handed off before the finish happens.
		if ((this.info.force == 1) && ((this.context instanceof Activity))) {
			((Activity) this.context).finish();
		}
		this.dialog.dismiss();
	}
}
