/*
 * Logs the outcome of a QQ share started by QqShareRunnable. None of the callbacks report back to
 * the runnable or its owner, and onError logs only the message text.
 */
package com.beldavio.chuanbang.share;

import com.beldavio.chuanbang.utils.AppUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

final class QqShareListener implements IUiListener
{
	final QqShareRunnable task;
	
	QqShareListener(QqShareRunnable task)
	{
		this.task = task;
	}

	@Override
	public final void onCancel() 
	{
		AppUtils.logWithTag("TAG", "onCancel: ");
	}

	@Override
	public final void onComplete(Object response) 
	{
		AppUtils.logWithTag("TAG", "onComplete: " + response.toString());
	}

	@Override
	public final void onError(UiError error) 
	{
		AppUtils.logWithTag("TAG", "onError: " + error.errorMessage);
	}
}
