package com.beldavio.chuanbang.share;

import android.os.Bundle;

/**
 * Shares the given parameters to QZone from the owner's activity.
 */
final class QqLoginRunnable implements Runnable{
	final QqLogin owner;
	final Bundle params;

	QqLoginRunnable(QqLogin owner, Bundle params){
		this.owner = owner;
		this.params = params;
	}

	@Override
	public final void run(){
		owner.shareApi.shareToQzone(owner.activity, params, new QqLoginListener(this));
	}
}
