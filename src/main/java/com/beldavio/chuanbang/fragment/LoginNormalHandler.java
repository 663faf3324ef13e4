/*
 * Main-thread handler for the normal login flow: each message's what code is first forwarded to
 * GlobalApplication.mainHandler when that handler exists, then acted on here. Code 1 shows a
 * success toast, broadcasts the login-success intent and finishes the host activity; codes -1 and
 * -2 show the login-failed toast; all other codes are ignored.
 */
package com.beldavio.chuanbang.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.beldavio.chuanbang.GlobalApplication;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.utils.ToastUtils;

final class LoginNormalHandler extends Handler {
	final LoginNormalFragment fragment;
	
	LoginNormalHandler(LoginNormalFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Forwarding happens before the switch, so the global handler sees every code, including
		// the ones ignored below.
		if (GlobalApplication.mainHandler != null) {
			GlobalApplication.mainHandler.sendEmptyMessage(msg.what);
		}
		switch (msg.what) {
            case 1:
                Log.v("", "finish");
                ToastUtils.showToast(fragment.getHostActivity(), "登录成功");
                Intent loginSuccess = new Intent("com.beldavio.chuanbang.LOGIN_SECCESS");
                fragment.getHostActivity().sendBroadcast(loginSuccess);
                fragment.getHostActivity().finish();
                break;
            case -1:
                Log.v("", "error");
                Toast.makeText(fragment.getHostActivity(), R.string.login_failed2, Toast.LENGTH_SHORT).show();
                break;
            case -2:
                Log.v("", "cancel");
                Toast.makeText(fragment.getHostActivity(), R.string.login_failed2, Toast.LENGTH_SHORT).show();
                break;
            default:
            	break;
		}
	}
	
}
