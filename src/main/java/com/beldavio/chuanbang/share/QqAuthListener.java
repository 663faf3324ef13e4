/*
 * Turns a QQ sign-in response into an account on the owning QqLogin. It reports outcomes with the
 * same codes as the other sign-in callbacks: 1 done, -1 failed, -2 cancelled. When
 * owner.needProfile is set, success continues with fetchUserInfo instead of reporting 1.
 */
package com.beldavio.chuanbang.share;

import android.text.TextUtils;

import com.beldavio.chuanbang.models.UserInfo;
import com.beldavio.chuanbang.utils.DateUtils;
import com.beldavio.chuanbang.utils.ToastUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.Date;

import org.json.JSONObject;

final class QqAuthListener implements IUiListener{
	final QqLogin owner;
	
	private QqAuthListener(QqLogin qq)
	{
		this.owner = qq;
	}
	
	QqAuthListener(QqLogin qq, byte unused)
	{
		this(qq);
	}
	
	@Override
	public final void onCancel(){
		this.owner.sendMessage(-2);
	}
	
	@Override
	public final void onComplete(Object result){
		JSONObject response = (JSONObject)result;
		
		try {
			if (response == null) {
				this.owner.sendMessage(-1);
			} else {
			     String token = response.optString("access_token");
			     String expire = response.optString("expires_in");
			     final String uid = response.optString("openid");
			     // Both access_token and openid are required. If either is missing, the listener
			     // reports -1 without touching owner.account.
			     if (TextUtils.isEmpty(token) || TextUtils.isEmpty(uid)) {
			    	 owner.sendMessage(-1);
			     } else{
			    	 Date expiresDate = new Date();
			    	 // expires_in is read as seconds from now, so "7200" gives a time 7,200,000 ms
			    	 // ahead. A missing or non-numeric value throws NumberFormatException, which
			    	 // the catch below reports as a failure.
			    	 expiresDate.setTime(System.currentTimeMillis() + Long.parseLong(expire) * 1000);
			 		
					owner.account = new UserInfo();
					owner.account.accessToken = token;
					owner.account.platform = "qq";
					owner.account.expireTime = DateUtils.formatDate(expiresDate);
					owner.account.openId = uid;	
			    	if (owner.needProfile)
			    	{
			    		owner.fetchUserInfo();
			    	} else {
			    		owner.sendMessage(1);
			    	}
			     }
			    }
		} catch(Exception e) {
			this.owner.sendMessage(-1);
			e.printStackTrace();
		}
		
	}

	@Override
	public final void onError(UiError error){
		this.owner.sendMessage(-1);
		
		// The failure is reported before the dialog, and any exception from showing the dialog is
		// ignored.
		try {	
			ToastUtils.showDialog(error.errorMessage);
		} catch (Exception e) {
		}
	}
}
