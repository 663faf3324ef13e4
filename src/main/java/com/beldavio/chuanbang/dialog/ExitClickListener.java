/*
 * Close-button handler for a download dialog. It always dismisses the dialog. When the update is
 * forced (force == 1), it also finishes the host, but only if the context is a MainActivity.
 */
package com.beldavio.chuanbang.dialog;

import android.content.Context;
import android.view.View;

import com.beldavio.chuanbang.MainActivity;
import com.beldavio.chuanbang.models.VersionInfo;

public final class ExitClickListener implements View.OnClickListener {

	final DownloadDialog dialog;
	final VersionInfo info;
	final Context context;

	public ExitClickListener(VersionInfo info, Context context, DownloadDialog dialog) {
		this.info = info;
		this.context = context;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		if ((this.info.force == 1) && ((this.context instanceof MainActivity))) {
			((MainActivity) this.context).finish();
		}
		this.dialog.dismiss();
	}

}
