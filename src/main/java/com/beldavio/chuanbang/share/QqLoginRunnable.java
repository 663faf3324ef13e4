package com.beldavio.chuanbang.share;

import android.os.Bundle;

/**
 * Starts a QQ login on the owner's activity with the given parameters.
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
		owner.loginApi.login(owner.activity, params, new QqLoginListener(this));
	}
}
