/*
 * Receives the result of the QZone share started by QqLoginRunnable and only logs it; nothing is
 * reported back to the owner.
 */
package com.beldavio.chuanbang.share;

import com.beldavio.chuanbang.utils.AppUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

final class QqLoginListener implements IUiListener
{
	final QqLoginRunnable task;

	QqLoginListener(QqLoginRunnable task)
	{
		this.task = task;
	}

	@Override
	public final void onCancel()
	{
		// Cancellation is not logged when the owner's mode is 5.
		if (task.owner.mode != 5)
			AppUtils.logWithTag("TAG:", "onCancel: ");
	}

	@Override
	public final void onComplete(Object response)
	{
		AppUtils.logWithTag("TAG:", "onComplete: " + response.toString());
	}

	@Override
	public final void onError(UiError error)
	{
		AppUtils.logWithTag("TAG:", "onError: " + error.errorMessage);
		// The second log line adds the error code and the error detail.
		AppUtils.logWithTag("TAG:", "code:" + error.errorCode + ", msg:" + error.errorMessage + ", detail:" + error.errorDetail);
	}
}
