/*
 * Shows a short toast on the static WeiboHelper activity when the user cancels the Weibo client
 * download prompt; WeiboHelper registers it only when the Weibo app is not installed.
 */
package com.beldavio.chuanbang.share;

import android.widget.Toast;

final class WeiboCancelListener implements com.sina.weibo.sdk.api.share.IWeiboDownloadListener {

	@Override
	public final void onCancel() {
		Toast.makeText(WeiboHelper.activity, "\t取消下载", Toast.LENGTH_SHORT).show();
	}

	private final WeiboHelper owner;

	WeiboCancelListener(final WeiboHelper owner) {
		this.owner = owner;
	}
}
