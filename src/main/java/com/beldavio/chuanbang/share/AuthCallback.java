/*
 * Reacts to a sign-in task's lifecycle for an AuthBase. It shows a loading dialog at start and
 * dismisses it on every outcome. Outcomes go through base.sendMessage: 1 for success, -1 for
 * failure, -2 for cancellation. A successful UserInfo is tagged with base.source, merged with the
 * stored account and saved.
 */
package com.beldavio.chuanbang.share;

import android.app.Activity;
import android.util.Log;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.dialog.LoadingDialog;
import com.beldavio.chuanbang.models.UserInfo;
import com.beldavio.chuanbang.task.TaskListener;
import com.beldavio.chuanbang.utils.AccountUtils;
import com.beldavio.chuanbang.utils.AppUtils2;
import com.beldavio.chuanbang.utils.ToastUtils;

final class AuthCallback extends TaskListener{
	final AuthBase base;
	public Activity activity;
	
	public AuthCallback( AuthBase base, Activity activity){
		this.base = base;
		this.activity = activity;
	}
	
	@Override	
	public final void onStart(){
		Log.v(tag, "onPreExecute");
		// The dialog is created once and kept on base, so later callbacks and repeated starts
		// reuse it. An existing hidden dialog is simply shown again.
		if (base.progressDialog == null)
		{
			base.progressDialog = LoadingDialog.create(activity);
			base.progressDialog.setMessage(activity.getResources().getString(R.string.loading));

			base.progressDialog.show();
			return;
		}

		if (!base.progressDialog.isShowing())
			base.progressDialog.show();
	}

	@Override
	public final void onSucceed(Object result){
		Log.v(tag, "onSucceed");
		if (base.progressDialog != null){
			base.progressDialog.dismiss();
		}
		if (result == null){
			Log.v(tag, "result == null");
			base.sendMessage(-1);
		} else {
			try {
				// A result that is not a UserInfo, or a failure while merging or saving, lands in
				// the catch and reports -1.
				UserInfo account = (UserInfo)result;
				if (base.source != null){
					account.platform = base.source;
				}
				
				// The merged account, not the raw result, is what gets saved.
				account = AccountUtils.mergeAccount(account);
				AccountUtils.saveAccount(account);
				base.sendMessage(1);
			} catch (Exception e){
				e.printStackTrace();
				base.sendMessage(-1);
			}
		}
	}


	@Override
	public final void onFailed(Throwable throwable){
		Log.v(tag, "onFailed");
		if (base.progressDialog != null){
			base.progressDialog.dismiss();
		}
		base.sendMessage(-1);
		ToastUtils.showDialog(AppUtils2.getErrorMessage(activity, throwable, R.string.login_failed));
	}


	@Override
	public final void onCancelled(){
		Log.v(tag, "onCancelled");
		if (base.progressDialog != null){
			base.progressDialog.dismiss();
		}
		base.sendMessage(-2);
		ToastUtils.showToastResId3(activity, R.string.cancel);
	}
}
