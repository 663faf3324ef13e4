/*
 * Base for third-party sign-in flows. Subclasses implement start2 and handleResult, while
 * callbacks fill account, use progressDialog and report outcomes through sendMessage.
 */
package com.beldavio.chuanbang.share;

import android.content.Intent;
import android.os.Handler;

import com.beldavio.chuanbang.dialog.LoadingDialog;

public abstract class AuthBase{
	public com.beldavio.chuanbang.models.UserInfo account;
	protected String source;
	public LoadingDialog progressDialog;
	private String tag = AuthBase.class.getSimpleName();
	protected Handler handler;

	public abstract void handleResult(int requestCode, int resultCode, Intent data);

	public abstract void start2();
	
	/**
	 * Does nothing when no handler has been set.
	 */
	public final void sendMessage(int what){
		if(handler != null) {
			handler.sendEmptyMessage(what);
		}
	}
}
