/*
 * Runs a designer login off the main thread: doInBackground takes the username and password as its
 * first two parameters and calls ApiClient2.login with the fixed extra arguments "0" and "2". The
 * fragment's presenter field holds the loading dialog; onPreExecute replaces any existing one and
 * shows it, and onCancelled or onPostExecute dismiss it. On success the returned user is merged,
 * saved, announced by broadcast and the host activity finished.
 */
package com.beldavio.chuanbang.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.dialog.LoadingDialog;
import com.beldavio.chuanbang.models.UserInfo;
import com.beldavio.chuanbang.network.ApiClient2;
import com.beldavio.chuanbang.network.ApiException;
import com.beldavio.chuanbang.network.CodedException;
import com.beldavio.chuanbang.utils.AccountUtils;
import com.beldavio.chuanbang.utils.ToastUtils;

final class LoginDesignerTask extends AsyncTask {
    final LoginDesignerFragment fragment;

	public LoginDesignerTask(LoginDesignerFragment fragment) {
		super();
		this.fragment = fragment;
	}

	/**
	 * Needs at least two strings; an empty username or password skips the request and returns
	 * null. ApiException and CodedException are only printed, so they also lead to null; other
	 * exceptions are not caught here.
	 */
	private UserInfo login(String... params) {
        String username = params[0];
        String password = params[1];
        UserInfo user = null;
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            try {
                user = ApiClient2.getInstance(fragment.getHostActivity()).login(username, password, "0", "2");
            } catch (ApiException e) {
                e.printStackTrace();
            } catch (CodedException e) {
                e.printStackTrace();
            }
        }
        return user;
	}
	
	@Override
	protected Object doInBackground(Object[] params) {
		// The cast requires execute to be called with an actual String[]; an array created as
		// Object[] fails with ClassCastException.
		return login((String[]) params);
	}

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (fragment.presenter != null) {
        	fragment.presenter.dismiss();
        }
    }
        
    @Override
    protected void onPostExecute(Object result) {
    	UserInfo user = (UserInfo) result;
        super.onPostExecute(user);
        if (fragment.presenter != null) {
        	fragment.presenter.dismiss();
        }
        // Null covers both empty input and a failed call. errorCode -99 shows the message carried by
        // the returned user.
        if (user == null) {
            ToastUtils.showToastResId2(fragment.getHostActivity(), R.string.error_login);
        }else if(user.errorCode == -99){
            ToastUtils.showToast(fragment.getHostActivity(), user.errorMessage);
        } else {
            // The result of mergeAccount, not the raw user, is what gets saved.
            UserInfo userJ = AccountUtils.mergeAccount(user);
            AccountUtils.saveAccount(userJ);
            Intent loginSuccess = new Intent("com.beldavio.chuanbang.LOGIN_SECCESS");
            fragment.getHostActivity().sendBroadcast(loginSuccess);
            fragment.getHostActivity().finish();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Dismissing first keeps a repeated run from leaving an earlier dialog on screen.
        if (fragment.presenter != null) {
            fragment.presenter.dismiss();
        }
        fragment.presenter = LoadingDialog.create(fragment.getHostActivity());
        fragment.presenter.setMessage(fragment.getString(R.string.loading));
        fragment.presenter.show();
    }
    
}
