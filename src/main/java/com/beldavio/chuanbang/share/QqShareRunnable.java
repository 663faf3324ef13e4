/*
 * Runs a QQ share through the owner's share API with the given activity and parameters, reporting
 * to a QqShareListener that only logs.
 */
package com.beldavio.chuanbang.share;

import android.app.Activity;
import android.os.Bundle;

final class QqShareRunnable implements Runnable
{
	final QqLogin owner;
	final Activity activity;
	final Bundle params;
	
	QqShareRunnable( QqLogin owner, Activity activity, Bundle params)
	{
		this.owner = owner;
		this.activity = activity;
		this.params = params;
	}
	
	@Override
	public final void run()
	{
		owner.shareApi.shareToQq(activity, params, new QqShareListener(this));
	}
}
