/*
 * Sends a third-party account to the server in the background through ApiClient2.loginThirdParty.
 * The reply is left in the inherited result field, or the exception in error.
 */
package com.beldavio.chuanbang.share;

import android.content.Context;

import com.beldavio.chuanbang.network.ApiClient2;
import com.beldavio.chuanbang.models.UserInfo;
import com.beldavio.chuanbang.task.BaseCallbackTask;
import com.beldavio.chuanbang.task.TaskListener;

public final class SaveAccountTask extends BaseCallbackTask{
	private ApiClient2 apiClient;
	private Context context;
	
	public SaveAccountTask(Context context, TaskListener callback){
		super(callback);
		this.context = context;
		
	}


	@Override
	protected final Boolean runInBackground(Object... params){
		boolean res;
		try{
			// The client is fetched on first use and kept for later runs.
			if (apiClient == null)
			{
				apiClient = ApiClient2.getInstance(context);
			}
			// params[0] must be the UserInfo; the returned boolean tells success from failure.
			UserInfo account = (UserInfo)params[0];
			result = apiClient.loginThirdParty(account);

			res = true;
		} catch (Exception e) {	
			e.printStackTrace();
			error = e;
			res = false;
		}
		
		return res;
	}

	
	@Override
	protected final Object doInBackground(Object[] params){
		return runInBackground(params);
	}
}
